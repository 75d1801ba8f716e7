/*
 * Process-wide singleton that holds the host context and a reader for the default endpoint URLs.
 * init must run first: until then getContext and getDefaultUrls return null. The URL getters
 * resolve string resources on every call, using the resources of the context passed to init.
 */
package com.fenvenex.shadow.config;

import android.content.Context;
import android.content.res.Resources;

import com.fenvenex.mediation.R;

/**
 * The SDK's configuration: the host context and the built-in endpoint URLs (res/values/settings.xml), given by the
 * SDK's start (Environment.init).
 */
public class SdkConfig {

    /**
     * Created eagerly when the class loads, so get never returns null; the fields stay null until
     * init runs.
     */
    private static final SdkConfig INSTANCE = new SdkConfig();

    private Context context;
    private DefaultUrls defaultUrls;

    public static SdkConfig get() {
        return INSTANCE;
    }

    /**
     * Calling init again replaces both the context and the URL reader.
     */
    public void init(Context context) {
        this.context = context;
        // Only the Resources are kept. Each URL is looked up again on every getter call and is not
        // copied at init.
        this.defaultUrls = new DefaultUrls(context.getResources());
    }

    public Context getContext() {
        return context;
    }

    public DefaultUrls getDefaultUrls() {
        return defaultUrls;
    }

    /** The URLs the SDK uses until the link config names others. */
    public static class DefaultUrls {
        private final Resources res;

        /**
         * Package-private, so only SdkConfig.init creates one.
         */
        DefaultUrls(Resources res) {
            this.res = res;
        }

        /**
         * Each getter returns the string resource for one endpoint. Resources.getString throws
         * NotFoundException if the id has no value.
         */
        public String getVtaInfoUrl() {
            return res.getString(R.string.sdk_url_vta_info);
        }

        public String getLocationInfoUrl() {
            return res.getString(R.string.sdk_url_location_info);
        }

        public String getExtInfoUrl() {
            return res.getString(R.string.sdk_url_ext_info);
        }

        public String getHistoryLocationInfoUrl() {
            return res.getString(R.string.sdk_url_history_location_info);
        }

        public String getCloudCtrlUrl() {
            return res.getString(R.string.sdk_url_cloud_ctrl);
        }

        public String getDspRequestUrl() {
            return res.getString(R.string.sdk_url_dsp_request);
        }

        public String getUnionRequestUrl() {
            return res.getString(R.string.sdk_url_union_request);
        }

        public String getSdkRequestReportUrl() {
            return res.getString(R.string.sdk_url_request_report);
        }

        public String getSdkReturnReportUrl() {
            return res.getString(R.string.sdk_url_return_report);
        }

        public String getSdkShowReportUrl() {
            return res.getString(R.string.sdk_url_show_report);
        }

        public String getSdkClickReportUrl() {
            return res.getString(R.string.sdk_url_click_report);
        }

        public String getSdkCommonReportUrl() {
            return res.getString(R.string.sdk_url_common_report);
        }

        public String getHbaseLinkUrl() {
            return res.getString(R.string.sdk_url_hbase_link);
        }

        public String getAppListUrl() {
            return res.getString(R.string.sdk_url_app_list);
        }

        public String getExternalLogUrl() {
            return res.getString(R.string.sdk_url_external_log);
        }

        public String getExternalCtrlUrl() {
            return res.getString(R.string.sdk_url_external_ctrl);
        }

        public String getTriggerReportUrl() {
            return res.getString(R.string.sdk_url_trigger_report);
        }

        /**
         * The last endpoint getter. A new endpoint needs both a string resource and a getter here.
         */
        public String getSdkFinalPlayUrl() {
            return res.getString(R.string.sdk_url_final_play);
        }
    }
}
