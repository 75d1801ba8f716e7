package com.pelraria.business.app.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's base page: keeps itself as {@code activity} for helpers and dialogs.
 */
public class BaseActivity extends Activity {

    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    public boolean isPageDestroyed() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Whether the page may be closed with a swipe; pages that must not be left by accident say no.
     */
    protected boolean shouldSwipeBack() {
        return true;
    }
}
