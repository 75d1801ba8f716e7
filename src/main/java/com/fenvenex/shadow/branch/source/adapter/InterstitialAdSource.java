/*
 * Wraps an XM interstitial as an InterstitialMaterial. Its show counts one exposure, then shows
 * the raw ad with a listener that passes show, click and close on to the material's interaction
 * listener; a close arrives there as onAdDismiss. The material id comes straight from the raw ad.
 */
package com.fenvenex.shadow.branch.source.adapter;

import android.app.Activity;

import com.fenvenex.shadow.mediation.source.InterstitialMaterial;
import com.fenvenex.xm.InterstitialAd;

/**
 * An XM interstitial: its show, click and close reach the material's interaction listener.
 */
public class InterstitialAdSource extends InterstitialMaterial {

    private final InterstitialAd rawAd;

    public InterstitialAdSource(InterstitialAd rawAd) {
        this.rawAd = rawAd;
    }

    @Override
    protected void show(Activity activity) {
        // The exposure is counted before the raw ad is asked to show, so the count rises even when
        // the raw ad's onAdShow never arrives.
        increaseExposedCount();
        rawAd.show(activity, new InterstitialAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                getInteractionListener().onAdShow();
            }

            @Override
            public void onAdClick() {
                getInteractionListener().onAdClick();
            }

            @Override
            public void onAdClose() {
                getInteractionListener().onAdDismiss();
            }
        });
    }

    @Override
    public String getMaterialId() {
        return rawAd.getMaterialId();
    }
}
