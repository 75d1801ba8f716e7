package com.fenvenex.shadow.lifecycle;

import android.app.Activity;

import com.fenvenex.shadow.base.ActivityCallback;

/**
 * An ActivityCallback that does nothing; subclasses override what they need.
 */
public class SimpleActivityCallback implements ActivityCallback {

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
