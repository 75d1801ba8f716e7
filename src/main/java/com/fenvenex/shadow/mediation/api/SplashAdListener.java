package com.fenvenex.shadow.mediation.api;

import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.source.AdResult;

/**
 * The splash loader's callback: the load, then the ad's life in the container. After an error the splash is over
 * with one onAdDismiss.
 */
public interface SplashAdListener {

    void onError(int code, String message);

    void onAdLoaded(AdResult result);

    /** The ad can be shown in the container; true asks the loader to add its view there. */
    boolean onAdReady(ViewGroup container, AdResult result);

    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    void onAdTimeOver();

    void onAdDismiss();
}
