package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.mediation.api.InteractionListener;

/**
 * An interstitial material: show(activity, listener) shows it over the activity, and the listener hears its show,
 * click and close through the material's interaction listener.
 */
public abstract class InterstitialMaterial extends Material {

    public void show(Activity activity, InteractionListener listener) {
        setInteractionListener(listener);
        show(activity);
    }

    protected abstract void show(Activity activity);
}
