package com.fenvenex.shadow.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenvenex.shadow.base.ActivityCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's view of the host's activities: attached to the application at the SDK's start, it hands each activity's
 * creation, resume and destruction to the registered callbacks and counts the started activities.
 */
public class DeviceFlags {

    private static final List<ActivityCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    private static Application application;
    private static int started;

    public static void attach(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        started = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                for (ActivityCallback callback : CALLBACKS) {
                    callback.onActivityCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (ActivityCallback callback : CALLBACKS) {
                    callback.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (ActivityCallback callback : CALLBACKS) {
                    callback.onActivityDestroyed(activity);
                }
            }
        });
    }

    /** Whether the SDK follows the host's activities (it does once started). */
    public static boolean isEnabled() {
        return application != null;
    }

    /** Whether one of the host's activities is started, i.e. the app is in the foreground. */
    public static boolean isForeground() {
        return started > 0;
    }

    public static void registerActivityCallback(ActivityCallback callback) {
        CALLBACKS.add(callback);
    }
}
