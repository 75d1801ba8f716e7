package com.fenvenex.shadow.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.image.cache.HttpRequest;
import app.link.config.LinkConfig;
import app.link.util.SpUtils;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.branch.source.adapter.AdLoader;
import com.fenvenex.shadow.branch.source.adapter.FeedAdLoader;
import com.fenvenex.shadow.branch.source.adapter.InterstitialAdLoader;
import com.fenvenex.shadow.branch.source.adapter.NativeAdLoader;
import com.fenvenex.shadow.branch.source.adapter.SplashAdLoader;
import com.fenvenex.shadow.branch.source.csj.AdSdkProvider;
import com.fenvenex.shadow.branch.source.csj.NativeExpressLoader;
import com.fenvenex.shadow.branch.source.csj.RewardVideoLoader;
import com.fenvenex.shadow.branch.source.csj.SplashLoader;
import com.fenvenex.shadow.config.SdkConfig;
import com.fenvenex.shadow.lifecycle.DeviceFlags;
import com.fenvenex.shadow.mediation.report.StatEvent;
import com.fenvenex.shadow.mediation.splash.MediationManager;
import com.mooc.network.core.Request;
import com.mooc.network.core.RequestQueue;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's process-wide environment: the host's context and the SDK settings, the main-thread handler and the
 * request queue. One instance, reached through get().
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
        DeviceFlags.attach((Application) context.getApplicationContext());
        MediationManager.getInstance().loadSettings(context);
        MediationManager.getInstance().register("xm_reward", new AdLoader());
        MediationManager.getInstance().register("xm_feed", new FeedAdLoader());
        MediationManager.getInstance().register("xm_native", new NativeAdLoader());
        MediationManager.getInstance().register("xm_splash", new SplashAdLoader());
        MediationManager.getInstance().register("xm_insert", new InterstitialAdLoader());
        final AdSdkProvider csj = new AdSdkProvider();
        MediationManager.getInstance().register("csj_reward", new RewardVideoLoader(csj));
        MediationManager.getInstance().register("csj_express", new NativeExpressLoader(csj));
        MediationManager.getInstance().registerSplash("csj_splash", new MediationManager.SplashLoaderFactory() {
            @Override
            public SplashLoader create() {
                return new SplashLoader(csj);
            }
        });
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

    // Mediation: activities, tasks, event types and reports.

    private final ExecutorService tasks = Executors.newCachedThreadPool();

    public boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Whether the app is in the foreground. */
    public boolean isActive() {
        return DeviceFlags.isForeground();
    }

    /** How long a handed-out material may wait for its show before it goes back to its pool, in ms. */
    public long getRecoverDelay(int seconds) {
        return Math.max(seconds, 1) * 1000L;
    }

    /** This installation's id, made once and kept. */
    public synchronized String getClientId() {
        String id = SpUtils.getString(context, "sdk_client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            SpUtils.putString(context, "sdk_client_id", id);
        }
        return id;
    }

    public void execute(final Task task) {
        tasks.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName(task.getName());
                Thread.currentThread().setPriority(task.getPriority().threadPriority);
                task.run();
            }
        });
    }

    public String getRequestEventType() {
        return "adv_request";
    }

    public String getResponseEventType() {
        return "adv_response";
    }

    public String getShowEventType() {
        return "adv_show";
    }

    public String getClickEventType() {
        return "adv_click";
    }

    public String getCloseEventType() {
        return "adv_close";
    }

    public String getDismissEventType() {
        return "adv_dismiss";
    }

    public String getImpressionEventType() {
        return "adv_impression";
    }

    /** The number in the text, or 0 when there is none. */
    public int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A native ad's shown title: the SDK's title, or its description when there is no title. */
    public String pickTitle(String title, String description) {
        return TextUtils.isEmpty(title) ? description : title;
    }

    /** A native ad's shown description: the SDK's description, or its title when there is none. */
    public String pickDescription(String title, String description) {
        return TextUtils.isEmpty(description) ? title : description;
    }

    public String formatNumber(long number) {
        return String.valueOf(number);
    }

    public String formatValue(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** Sends the event's fields as a form to the report URL of the link config. */
    public void report(StatEvent event) {
        final Map<String, String> params = event.getParams();
        addRequest(new HttpRequest(1, LinkConfig.getInstance().getCommonReportUrl(), null) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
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
