package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

/**
 * An interstitial material: a(activity, listener) shows it over the activity, and the listener hears its show,
 * click and close through the material's interaction listener.
 */
public abstract class d extends Material {

    public void a(Activity activity, com.fenvenex.shadow.mediation.a.d listener) {
        setInteractionListener(listener);
        show(activity);
    }

    protected abstract void show(Activity activity);
}
