package com.fenvenex.shadow.mediation.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.source.AdRequest;

/**
 * A platform's splash loader: loads one splash ad and shows it in the container, unless cancelled first.
 */
public interface AdLoader {

    void cancel();

    void loadAd(Activity activity, AdRequest request, ViewGroup container, SplashAdListener listener);
}
