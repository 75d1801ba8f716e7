package com.fenvenex.shadow.mediation.api;

import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.source.AdResult;

/**
 * The caller's callback of a splash load: the loaded ad, its presentation, the user's click or skip, its time-over,
 * or the error and the failure.
 */
public interface SplashAdListener {

    void onError(int code, String message);

    void onFailed();

    void onAdLoaded(AdResult result);

    void onAdPresent(ViewGroup container, AdResult result);

    void onAdClicked();

    void onAdSkip();

    void onAdTimeOver();
}
