/*
 * Loads a splash ad from the Bytedance SDK into the caller's container and relays its events to a
 * SplashAdListener. loadAd takes the slot size from the request, falling back to the screen width
 * when either dimension is not positive. On load, the listener gets onAdLoaded and then onAdReady,
 * the SDK interaction listener is set, and finally the splash view is added to the container.
 * Errors and timeouts go to onError and then fall back through onAdDismiss. The flags that guard
 * these steps belong to the loader instance, not to one request.
 */
package com.fenvenex.shadow.branch.source.csj;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.fenvenex.shadow.mediation.api.AdEventListener;
import com.fenvenex.shadow.mediation.api.AdLoader;
import com.fenvenex.shadow.mediation.api.SplashAdListener;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.shadow.mediation.source.AdResult;

/**
 * <pre>
 * 开屏
 * </pre>
 */

public class SplashLoader implements AdLoader {
    private AdSdkProvider sdkProvider;
    /**
     * Set by cancel(). It suppresses onAdDismiss, presentation, the added view and click, skip and
     * time-over callbacks, but not onError or onAdLoaded. Like the two flags below it is never
     * reset, so reusing one loader keeps the first request's state.
     */
    private boolean cancelled;
    /**
     * Created at most once per loader and attached only to the splash whose registration created
     * it.
     */
    private TTAppDownloadListener downloadListener;
    // set once the failure has been passed on via onAdDismiss()
    private boolean fallbackSent = false;
    /**
     * Set by the first onError or onTimeout, so the listener sees only one error from either
     * source.
     */
    private boolean errorReported = false;

    public SplashLoader(AdSdkProvider sdkProvider) {
        this.sdkProvider = sdkProvider;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void loadAd(Activity activity, AdRequest request, final ViewGroup container, final SplashAdListener listener) {
        TTAdNative adNative = sdkProvider.getAdManager().createAdNative(activity.getApplicationContext());
        int width = request.slotWidth;
        int height = request.slotHeight;
        // Example: with slotWidth 0 on a screen 1080 pixels wide, the slot becomes 1080 by 1620.
        if (width <= 0 || height <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            // Height is 1.5 times the width, not the screen height.
            height = (int) (width*1.5f);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(request.tagId) // 广告位ID
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(width, height) // 广告宽高
                .build();

        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // onError and onTimeout share these flags. listener.onError fires at most once
                // even after cancel, and onAdDismiss fires at most once and only while not cancelled.
                if(!errorReported) {
                    errorReported = true;
                    if (listener != null) listener.onError(code, message);
                }
                if (cancelled) {
                    return;
                }
                if (!fallbackSent) {
                    fallbackSent = true;
                    if (listener != null) listener.onAdDismiss();
                }
            }

            @Override
            public void onSplashAdLoad(final TTSplashAd ad) {
                // 执行回调，告知已经获取了广告数据
                AdResult result = listener == null ? null : new AdResult(SplashConverter.convert(ad)) {
                    @Override
                    public void registerDownloadListener(AdEventListener downloadEventListener) {
                        super.registerDownloadListener(downloadEventListener);
                        bindDownloadListener(ad, this);
                    }
                };
                // onAdLoaded is sent even after cancel, because the cancelled check comes after
                // it.
                if (listener != null) listener.onAdLoaded(result);
                if (cancelled) {
                    return;
                }

                // 执行回调，触发开屏广告展示
                if (listener != null) {
                    // onAdReady fires before the interaction listener is set and before the splash
                    // view is added to the container.
                    listener.onAdReady(container, result);
                }

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (cancelled) {
                            return;
                        }
                        if (listener != null) listener.onAdClicked();
                    }

                    @Override
                    public void onAdSkip() {
                        if (cancelled) {
                            return;
                        }
                        if (listener != null) listener.onAdSkip();
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (cancelled) {
                            return;
                        }
                        if (listener != null) listener.onAdTimeOver();
                    }
                });

                // 获取开屏广告view
                View view = ad.getSplashView();
                // The splash view is appended to the container without removing any existing
                // children.
                container.addView(view);
            }

            @Override
            public void onTimeout() {
                if(!errorReported) {
                    errorReported = true;
                    // Timeouts reach the same onError as SDK errors, using code -3 and the message
                    // "timeout".
                    if (listener != null) listener.onError(-3, "timeout");
                }
                if (cancelled) {
                    return;
                }
                if (!fallbackSent) {
                    fallbackSent = true;
                    if (listener != null) listener.onAdDismiss();
                }
            }
        });
    }

    private void bindDownloadListener(TTSplashAd splashAd, AdResult result) {
        // Non-download splash ads never get an SDK download listener.
        if (!result.isDownloadAd()) {
            return;
        }
        // Only the first download-type splash to register on this loader gets the listener. Later
        // ones return here with nothing attached.
        if (downloadListener != null) {
            return;
        }
        downloadListener = DownloadListenerFactory.create(result);
        splashAd.setDownloadListener(downloadListener);
    }
}
