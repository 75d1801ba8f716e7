/*
 * Holds the service endpoint URLs the SDK calls, seeded from values persisted in shared
 * preferences and refreshed once per process from a remote JSON document. getInstance builds the
 * single instance lazily, and its constructor reads every stored URL. fetchRemoteUrls requests the
 * document, then overwrites and persists each endpoint whose key appears in it. Each getter
 * returns the current value when Environment accepts it as a URL, and a default otherwise.
 * SdkConfig and Environment must be set up before first use, since the constructor and the static
 * template read them.
 */
package app.link.config;

import app.image.cache.HttpRequest;
import app.link.util.CommonParams;
import app.link.util.SpUtils;
import app.link.util.TimeUtils;

import com.mooc.network.core.DefaultRetryPolicy;
import com.fenvenex.shadow.base.Environment;
import com.fenvenex.shadow.base.Response;
import com.fenvenex.shadow.config.SdkConfig;

import java.util.Map;

import org.json.JSONObject;

public class LinkConfig {
    /**
     * This flag is static, so it gates the fetch for the whole process. It is set before the URL
     * is checked or the request is built, so an invalid URL or a failed request is never retried.
     */
    private static boolean requested = false;
    /**
     * Each URL field starts as the persisted value, or null, and is replaced only by its matching
     * key in the remote response.
     */
    private String locationUrl;
    //新的定位地址
    private String newLocationUrl;
    private String extInfoUrl;
    private String vtaInfoUrl;
    //新云控
    private String cloudCtrlUrl;
    private String dspRequestUrl;
    private String unionRequestUrl;
    private String sdkRequestReportUrl;
    private String sdkReturnReportUrl;
    private String sdkShowReportUrl;
    private String sdkClickReportUrl;
    private String commonReportUrl;
    private String triggerReportUrl;
    private String finalPlayUrl;
    private String hbaseLinkUrl;
    private String historyLocationUrl;
    private String appListUrl;
    private String externalLogUrl;
    private String externalCtrlUrl;
    /**
     * Evaluated once, when the class loads, so the test-or-production choice is fixed from then
     * on; %s receives the app id.
     */
    private static final String urlTemplate = Environment.get().isTestEnvironment() ? "http://sdk-link.vendor.example/adlink-test/%s/url.json" : "https://sdk-link.vendor.example/adlink/%s/url.json";
    /**
     * Captured once in the constructor and used for every default URL.
     */
    private SdkConfig settings;

    public static LinkConfig getInstance() {
        // Holder idiom: the JVM initializes InstanceHolder on the first call, so the constructor
        // runs once, lazily, without explicit locking.
        return InstanceHolder.instance;
    }

    private LinkConfig() {
        // A missing preference yields null; the getters then decide on the default by running
        // isValidUrl on the field.
        this.locationUrl = SpUtils.getString(SdkConfig.get().getContext(), "SP_LINK_LOCATION_INFO_URL", null);
        this.newLocationUrl = SpUtils.getString(SdkConfig.get().getContext(), "SP_LINK_NEW_LOCATION_INFO_URL", null);
        this.extInfoUrl = SpUtils.getString(SdkConfig.get().getContext(), "SP_LINK_EXT_INFO_URL", null);
        this.vtaInfoUrl = SpUtils.getString(SdkConfig.get().getContext(), "SP_LINK_VTA_INFO_URL", null);
        this.cloudCtrlUrl = SpUtils.getString(SdkConfig.get().getContext(), "SP_LINK_CLOUD_CTRL_URL", null);
        this.dspRequestUrl = SpUtils.getString(SdkConfig.get().getContext(), "SP_LINK_DSP_REQUEST_URL", null);
        this.unionRequestUrl = SpUtils.getString(SdkConfig.get().getContext(), "SP_LINK_UNION_REQUEST_URL", null);
        this.sdkRequestReportUrl = SpUtils.getString(SdkConfig.get().getContext(), "SP_LINK_SDK_REQUEST_REPORT_URL", null);
        this.sdkReturnReportUrl = SpUtils.getString(SdkConfig.get().getContext(), "SP_LINK_SDK_RETURN_REPORT_URL", null);
        this.sdkShowReportUrl = SpUtils.getString(SdkConfig.get().getContext(), "SP_LINK_SDK_SHOW_REPORT_URL", null);
        this.sdkClickReportUrl = SpUtils.getString(SdkConfig.get().getContext(), "SP_LINK_SDK_CLICK_REPORT_URL", null);
        // From here the context comes from Environment instead of SdkConfig, so both must be
        // initialized before the first getInstance call.
        this.commonReportUrl = SpUtils.getString(Environment.get().getContext(), "SP_LINK_SDK_COMMON_REPORT_URL", null);
        this.triggerReportUrl = SpUtils.getString(Environment.get().getContext(), "SP_LINK_TRIGGER_REPORT_URL", null);
        this.finalPlayUrl = SpUtils.getString(Environment.get().getContext(), "SP_LINK_SDK_FINAL_PLAY_URL", null);
        this.hbaseLinkUrl = SpUtils.getString(Environment.get().getContext(), "SP_LINK_HBASE_LINK_URL", null);
        this.historyLocationUrl = SpUtils.getString(Environment.get().getContext(), "SP_LINK_HISTORY_LOCATION_INFO_URL", null);
        this.appListUrl = SpUtils.getString(Environment.get().getContext(), "SP_LINK_APP_LIST_URL", null);
        this.externalLogUrl = SpUtils.getString(Environment.get().getContext(), "SP_LINK_EXTERNAL_LOG_URL", null);
        this.externalCtrlUrl = SpUtils.getString(Environment.get().getContext(), "SP_LINK_EXTERNAL_CTRL_URL", null);
        this.settings = SdkConfig.get();
    }

    /**
     * This method only queues a request through Environment.addRequest. Fields change later in
     * onResponse, so getters called before then return stored or default values.
     */
    public void fetchRemoteUrls() {
        if (requested) return;
        requested = true;
        String url = String.format(urlTemplate, Environment.get().getAppInfo().getAppId());
        // Returns with requested already set to true, so no later call tries again.
        if (!Environment.get().isValidUrl(url)) return;

        HttpRequest request = new HttpRequest(0, url, new Response.ResponseListener<String>() {
            @Override
            public void onResponse(Response<String> response) {
                try {
                    String result = response.result;
                    // A null or malformed body throws here before any field changes, and the catch
                    // below leaves every stored and in-memory URL as it was.
                    JSONObject json = new JSONObject(result);
                    // Each block below follows one pattern: if the key is present, its value
                    // replaces the field and is written back under the same preference key the
                    // constructor reads, so the next process starts with it. Keys that are absent
                    // keep their previous values.
                    if (json.has("pos")) {
                        locationUrl = json.optString("pos");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_LOCATION_INFO_URL", locationUrl);
                    }
                    if (json.has("newpos")) {
                        newLocationUrl = json.optString("newpos");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_NEW_LOCATION_INFO_URL", newLocationUrl);
                    }
                    if (json.has("front")) {
                        extInfoUrl = json.optString("front");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_EXT_INFO_URL", extInfoUrl);
                    }
                    if (json.has("source")) {
                        vtaInfoUrl = json.optString("source");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_VTA_INFO_URL", vtaInfoUrl);
                    }
                    if (json.has("advctrl")) {
                        cloudCtrlUrl = json.optString("advctrl");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_CLOUD_CTRL_URL", cloudCtrlUrl);
                    }
                    if (json.has("dsp")) {
                        dspRequestUrl = json.optString("dsp");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_DSP_REQUEST_URL", dspRequestUrl);
                    }
                    if (json.has("sdkreq")) {
                        sdkRequestReportUrl = json.optString("sdkreq");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_SDK_REQUEST_REPORT_URL", sdkRequestReportUrl);
                    }
                    if (json.has("sdkret")) {
                        sdkReturnReportUrl = json.optString("sdkret");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_SDK_RETURN_REPORT_URL", sdkReturnReportUrl);
                    }
                    if (json.has("sdkshow")) {
                        sdkShowReportUrl = json.optString("sdkshow");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_SDK_SHOW_REPORT_URL", sdkShowReportUrl);
                    }
                    if (json.has("sdkclk")) {
                        sdkClickReportUrl = json.optString("sdkclk");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_SDK_CLICK_REPORT_URL", sdkClickReportUrl);
                    }
                    if (json.has("sdkrpt")) {
                        commonReportUrl = json.optString("sdkrpt");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_SDK_COMMON_REPORT_URL", commonReportUrl);
                    }
                    if (json.has("dsptags")) {
                        // The "dsptags" key feeds hbaseLinkUrl.
                        hbaseLinkUrl = json.optString("dsptags");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_HBASE_LINK_URL", hbaseLinkUrl);
                    }
                    if (json.has("hispos")) {
                        historyLocationUrl = json.optString("hispos");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_HISTORY_LOCATION_INFO_URL", historyLocationUrl);
                    }
                    if (json.has("applist")) {
                        appListUrl = json.optString("applist");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_APP_LIST_URL", appListUrl);
                    }
                    if (json.has("advextlog")) {
                        externalLogUrl = json.optString("advextlog");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_EXTERNAL_LOG_URL", externalLogUrl);
                    }
                    if (json.has("advext")) {
                        externalCtrlUrl = json.optString("advext");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_EXTERNAL_CTRL_URL", externalCtrlUrl);
                    }
                    if(json.has("sdktrigger")){
                        triggerReportUrl = json.optString("sdktrigger");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_TRIGGER_REPORT_URL", triggerReportUrl);
                    }
                    if(json.has("sdkfinalplay")){
                        finalPlayUrl = json.optString("sdkfinalplay");
                        SpUtils.putString(Environment.get().getContext(), "SP_LINK_SDK_FINAL_PLAY_URL", finalPlayUrl);
                    }
                } catch (Exception e) {
                    // Processing stops at the first exception, and blocks that already ran keep
                    // their updates.
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(Response<String> response) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = CommonParams.build();
                // reqcode is sent as the literal text "null".
                params.put("reqcode", "null");
                // Both the current local time and the device time zone go through TimeUtils.format
                // before being sent.
                params.put("localtime", TimeUtils.format(System.currentTimeMillis()));
                params.put("timezone", TimeUtils.format(Environment.get().getDeviceInfo().getTimeZone()));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Every attempt uses a fixed 2000 ms timeout, whatever the retry count.
                return 2000;
            }
        });
        Environment.get().addRequest(request);
    }

    public String getVtaUrl() {
        // Each getter applies the same rule: it returns the fetched or stored URL if isValidUrl
        // accepts it, and otherwise the matching default from SdkConfig. Nothing is cached here,
        // so a completed fetch takes effect on the next call.
        return Environment.get().isValidUrl(this.vtaInfoUrl) ? this.vtaInfoUrl : settings.getDefaultUrls().getVtaInfoUrl();
    }

    public String getLocationUrl() {
        return Environment.get().isValidUrl(this.locationUrl) ? this.locationUrl : settings.getDefaultUrls().getLocationInfoUrl();
    }

    public String getNewLocationUrl() {
        // There is no SdkConfig default here; the fallback is built inline, with the host chosen
        // by the test-environment flag at call time and a fixed path appended.
        return Environment.get().isValidUrl(this.newLocationUrl) ? this.newLocationUrl : (Environment.get().isTestEnvironment() ? "http://test-geoapi-inside.vendor.example" : "https://geoapi-inside.vendor.example") + "/geo-api/city-info/location";
    }

    public String getExtInfoUrl() {
        return Environment.get().isValidUrl(this.extInfoUrl) ? this.extInfoUrl : settings.getDefaultUrls().getExtInfoUrl();
    }

    public String getHistoryLocationUrl() {
        return Environment.get().isValidUrl(this.historyLocationUrl) ? this.historyLocationUrl : settings.getDefaultUrls().getHistoryLocationInfoUrl();
    }

    public String getCloudCtrlUrl() {
        return Environment.get().isValidUrl(this.cloudCtrlUrl) ? this.cloudCtrlUrl : settings.getDefaultUrls().getCloudCtrlUrl();
    }

    public String getDspRequestUrl() {
        return Environment.get().isValidUrl(this.dspRequestUrl) ? this.dspRequestUrl : settings.getDefaultUrls().getDspRequestUrl();
    }

    public String getUnionRequestUrl() {
        return Environment.get().isValidUrl(this.unionRequestUrl) ? this.unionRequestUrl : settings.getDefaultUrls().getUnionRequestUrl();
    }

    public String getSdkRequestReportUrl() {
        return Environment.get().isValidUrl(this.sdkRequestReportUrl) ? this.sdkRequestReportUrl : settings.getDefaultUrls().getSdkRequestReportUrl();
    }

    public String getSdkReturnReportUrl() {
        return Environment.get().isValidUrl(this.sdkReturnReportUrl) ? this.sdkReturnReportUrl : settings.getDefaultUrls().getSdkReturnReportUrl();
    }

    public String getSdkShowReportUrl() {
        return Environment.get().isValidUrl(this.sdkShowReportUrl) ? this.sdkShowReportUrl : settings.getDefaultUrls().getSdkShowReportUrl();
    }

    public String getSdkClickReportUrl() {
        return Environment.get().isValidUrl(this.sdkClickReportUrl) ? this.sdkClickReportUrl : settings.getDefaultUrls().getSdkClickReportUrl();
    }

    public String getCommonReportUrl() {
        return Environment.get().isValidUrl(this.commonReportUrl) ? this.commonReportUrl : settings.getDefaultUrls().getSdkCommonReportUrl();
    }

    public String getHbaseLinkUrl() {
        return Environment.get().isValidUrl(this.hbaseLinkUrl) ? this.hbaseLinkUrl : settings.getDefaultUrls().getHbaseLinkUrl();
    }

    public String getAppListUrl() {
        return Environment.get().isValidUrl(this.appListUrl) ? this.appListUrl : settings.getDefaultUrls().getAppListUrl();
    }

    public String getExternalLogUrl() {
        // The test is negated, but the result matches the other getters: the default when the
        // field is invalid, the field otherwise.
        return !Environment.get().isValidUrl(this.externalLogUrl) ? settings.getDefaultUrls().getExternalLogUrl() : this.externalLogUrl;
    }

    public String getExternalCtrlUrl() {
        return !Environment.get().isValidUrl(this.externalCtrlUrl) ? settings.getDefaultUrls().getExternalCtrlUrl() : this.externalCtrlUrl;
    }

    /**
     * 触发上报
     */
    public String getTriggerReportUrl() {
        return Environment.get().isValidUrl(this.triggerReportUrl) ? this.triggerReportUrl : settings.getDefaultUrls().getTriggerReportUrl();
    }

    public String getFinalPlayUrl() {
        // Falls back to the final-play default held in SdkConfig.
        return Environment.get().isValidUrl(this.finalPlayUrl) ? this.finalPlayUrl : settings.getDefaultUrls().getSdkFinalPlayUrl();
    }

    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first touched, which only getInstance does.
         */
        private static LinkConfig instance = new LinkConfig();
    }


}
