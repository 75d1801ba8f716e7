package com.fenvenex.shadow.base;

import android.app.Activity;

/**
 * An observer of the host's activities, registered with lifecycle.DeviceFlags.
 */
public interface ActivityCallback {

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityDestroyed(Activity activity);
}
