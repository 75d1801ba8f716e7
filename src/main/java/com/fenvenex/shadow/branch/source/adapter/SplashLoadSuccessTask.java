/*
 * A Runnable that reports a loaded splash ad. When run, it asks the listener's loader to build
 * materials from the listener's request and the ad, then hands them to the callback's onLoaded.
 */
package com.fenvenex.shadow.branch.source.adapter;

import com.fenvenex.xm.XMSplashAd;

/**
 * Hands SplashLoadListener's callback the splash material of a loaded ad.
 */
class SplashLoadSuccessTask implements Runnable {

    private final SplashLoadListener listener;
    private final XMSplashAd ad;

    SplashLoadSuccessTask(SplashLoadListener listener, XMSplashAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run() {
        listener.callback.onLoaded(listener.loader.buildAdSources(listener.request, ad));
    }
}
