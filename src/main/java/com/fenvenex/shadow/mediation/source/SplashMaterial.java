package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.mediation.api.SplashInteractionListener;

/**
 * A splash ad the caller shows in its activity.
 */
public interface SplashMaterial {

    void show(Activity activity, SplashInteractionListener listener);
}
