/*
 * Loads one splash ad through the AdSdk requester and drives a SplashAdListener through its
 * lifecycle. load builds an AdSlot from the request. On success it wraps the ad in an AdResult,
 * lets the listener decide whether the view goes into the container, wires the show, skip and
 * time-over events, and adds the ad view when asked. cancel sets closed, which stops readiness,
 * view attachment, show, skip, time-over and the dismiss after an error, but not onError or
 * onAdLoaded. Fields are never reset, so a second load on the same instance inherits closed,
 * reported and the download listener from the first.
 */
package com.fenvenex.shadow.branch.source.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.api.AdEventListener;
import com.fenvenex.shadow.mediation.api.SplashAdListener;
import com.fenvenex.shadow.mediation.api.SplashLoader;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.shadow.mediation.source.AdResult;
import com.fenvenex.xm.AdRequester;
import com.fenvenex.xm.AdSdk;
import com.fenvenex.xm.AdSlot;
import com.fenvenex.xm.SplashAd;
import com.fenvenex.xm.download.DownloadListener;

/**
 * 开屏广告
 */

public class SplashAdPresenter implements SplashLoader {

    /**
     * Created at most once per presenter, the first time a download ad registers a listener.
     */
    private DownloadListener downloadCallback;
    /**
     * Set by cancel and never cleared; each later callback checks it first.
     */
    private boolean closed;
    /**
     * Makes sure the dismiss sent after an error goes out at most once per presenter.
     */
    private boolean reported;

    public SplashAdPresenter() {
    }

    @Override
    public void cancel() {
        closed = true;
    }

    @Override
    public void load(Activity activity, AdRequest adRequest,
                     final ViewGroup container,
                     final SplashAdListener listener) {
        // Only the application context is passed to the SDK, and the slot id comes from
        // adRequest.slotId.
        AdSdk.with(activity.getApplicationContext())
                .getAdRequester()
                .loadSplashAd(new AdSlot.Builder()
                        .setAdCount(1)
                        .setAppTypeId(adRequest.appTypeId)
                        .setSlotId(adRequest.slotId)
                        .setSlotWidth(adRequest.slotWidth)
                        .setSlotHeight(adRequest.slotHeight)
                        .setPageType(adRequest.pageType)
                        .setGameType(adRequest.gameType)
                        .setNewsType(adRequest.newsType)
                        .setPosition(adRequest.position)
                        .setSubPosition(adRequest.subPosition)
                        .setUserTag(adRequest.userTag)
                        .setExtra(adRequest.extra)
                        .build(), new AdRequester.SplashAdCallback() {
                    @Override
                    public void onError(int code, String message) {
                        // onError is forwarded even after cancel; only the follow-up onAdDismiss
                        // depends on closed and reported.
                        if (listener != null) {
                            listener.onError(code, message);
                        }

                        if (closed) {
                            return;
                        }
                        if (reported) { // 只通知一次
                            return;
                        }
                        reported = true;
                        if (listener != null) {
                            listener.onAdDismiss();
                        }
                    }

                    @Override
                    public void onSplashAdLoad(final SplashAd splashAd) {
                        AdResult result = null;
                        if (listener != null) {
                            // The anonymous subclass lets download registration and ceffect reach
                            // this SplashAd. It is built only when there is a listener to receive
                            // it, so onAdReady never sees a null result.
                            result = new AdResult(SplashInfoConverter.convert(splashAd)) {
                                @Override
                                public void registerDownloadListener(AdEventListener eventListener) {
                                    super.registerDownloadListener(eventListener);
                                    bindDownloadIfNeeded(splashAd, this);
                                }

                                @Override
                                public void setCeffect(int ceffect) {
                                    splashAd.setCeffect(ceffect);
                                }
                            };
                            listener.onAdLoaded(result);
                        }

                        // After cancel the ad has still been reported through onAdLoaded, but no
                        // interaction listener is set and no view is added.
                        if (closed) {
                            return;
                        }
                        boolean needAddView = false;
                        if (listener != null) {
                            // The listener's return value decides whether this class adds the ad
                            // view; false leaves the container unchanged.
                            needAddView = listener.onAdReady(container, result);
                        }

                        // Clicks are ignored here; show, skip and time-over are forwarded unless
                        // the presenter was cancelled.
                        splashAd.setInteractionListener(new SplashAd.AdInteractionListener() {
                            @Override
                            public void onAdShow(View view) {

                                if (closed) {
                                    return;
                                }

                                if (listener != null) {
                                    listener.onAdShow();
                                }
                            }

                            @Override
                            public void onAdClick(View view) {

                            }

                            @Override
                            public void onAdSkip() {

                                if (closed) {
                                    return;
                                }

                                if (listener != null) {
                                    listener.onAdSkip();
                                }
                            }

                            @Override
                            public void onAdTimeOver() {

                                if (closed) {
                                    return;
                                }

                                if (listener != null) {
                                    listener.onAdTimeOver();
                                }
                            }
                        });
                        if (needAddView) {
                            // container must be non-null whenever the listener returned true.
                            container.addView(splashAd.getAdView());
                        }
                    }
                });
    }

    private void bindDownloadIfNeeded(SplashAd splashAd, AdResult adResult) {
        // Non-download ads never get a download listener. For download ads only the first
        // registration creates one, and later calls keep it.
        if (!adResult.isDownloadAd()) {
            return;
        }
        if (downloadCallback != null) {
            return;
        }
        downloadCallback = DownloadListenerFactory.createDownloadListener(adResult);
        splashAd.setDownloadListener(downloadCallback);
    }
}
