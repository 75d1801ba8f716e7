package com.fenvenex.shadow.base;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.link.config.LinkConfig;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.config.SdkConfig;
import com.mooc.network.core.Request;
import com.mooc.network.core.RequestQueue;

import java.util.TimeZone;

/**
 * The SDK's process-wide environment: the host's context and the SDK settings, the main-thread handler and the
 * request queue. One instance, reached through get() and getInstance().
 */
public class Environment {

    private static final Environment INSTANCE = new Environment();

    private final RequestQueue requestQueue = new RequestQueue();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private Context context;
    private boolean testEnvironment;
    private AppInfo appInfo;
    private Handler mainHandler;

    public static Environment get() {
        return INSTANCE;
    }

    public static Environment getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK's start, from the application's onCreate: the context and settings (res/values/settings.xml) go to
     * Environment and SdkConfig before anything reads them, then the link config is fetched.
     */
    public static void init(Context context) {
        INSTANCE.context = context;
        INSTANCE.testEnvironment = context.getResources().getBoolean(R.bool.sdk_test_environment);
        INSTANCE.appInfo = new AppInfo(context.getString(R.string.sdk_app_id));
        INSTANCE.mainHandler = new Handler(Looper.getMainLooper());
        SdkConfig.get().init(context);
        LinkConfig.getInstance().fetchRemoteUrls();
    }

    public Context getContext() {
        return context;
    }

    public boolean isTestEnvironment() {
        return testEnvironment;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /** An http or https URL with a host. */
    public boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url) && !TextUtils.isEmpty(Uri.parse(url).getHost());
    }

    public void addRequest(Request<?> request) {
        requestQueue.add(request);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public static class AppInfo {
        private final String appId;

        AppInfo(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }
    }

    public static class DeviceInfo {
        public TimeZone getTimeZone() {
            return TimeZone.getDefault();
        }
    }
}
