/*
 * Loads CSJ express ads for a request and answers only after rendering. The SDK's load result goes
 * to render, which sets a listener on each ad and starts its render. Each success or failure
 * counts toward the number of ads; when the count reaches that number, the rendered ads go to the
 * callback in the order their renders succeeded. A load error goes straight to onLoadFailed.
 */
package com.fenvenex.shadow.branch.source.csj;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fenvenex.shadow.mediation.api.MaterialCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.Material;

import java.util.ArrayList;
import java.util.List;

/**
 * Express (template) ads: the SDK renders each loaded ad, and once every ad has answered the rendered ones are
 * handed on as NativeExpressAdapters, each with its view.
 */
public class NativeExpressLoader implements MaterialLoader<Material> {
    private final AdSdkProvider sdkProvider;

    public NativeExpressLoader(AdSdkProvider sdkProvider) {
        this.sdkProvider = sdkProvider;
    }

    @Override
    public void load(Context context, AdRequest request, final MaterialCallback<Material> callback) {
        // The slot takes its code id, ad count and accepted express view size from the request,
        // and deep links are allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(request.tagId)
                .setSupportDeepLink(true)
                .setAdCount(request.count)
                .setExpressViewAcceptedSize(request.slotWidth, request.slotHeight)
                .build();
        sdkProvider.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's code and message are set on the LoadMaterialError and are also wrapped
                // in an AdError passed along with it.
                callback.onLoadFailed(new LoadMaterialError(code, message, new AdError(code, message)));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                render(ads, callback);
            }
        });
    }

    private void render(final List<TTNativeExpressAd> ads, final MaterialCallback<Material> callback) {
        final List<Material> rendered = new ArrayList<>();
        if (ads.isEmpty()) {
            // Nothing to render: an empty answer, not a wait for renders that never come.
            callback.onLoaded(rendered);
            return;
        }
        // A one-element array, so the anonymous listeners can share and change a single counter;
        // each ad's answer adds one.
        final int[] answered = {0};
        for (final TTNativeExpressAd ad : ads) {
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderFail(View view, String message, int code) {
                    answer();
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    rendered.add(new NativeExpressAdapter(ad, view));
                    answer();
                }

                private void answer() {
                    // With 3 ads and one failing render, the third answer brings the count to 3
                    // and the callback gets the 2 rendered ads. An ad that never answers holds the
                    // callback back.
                    if (++answered[0] == ads.size()) {
                        callback.onLoaded(rendered);
                    }
                }
            });
            ad.render();
        }
    }
}
