package com.fenvenex.shadow.mediation.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.source.AdRequest;

/**
 * Loads a splash ad into a container; cancel stops its later events.
 */
public interface SplashLoader {

    void cancel();

    void load(Activity activity, AdRequest request, ViewGroup container, SplashAdListener listener);
}
