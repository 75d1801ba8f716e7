/*
 * Turns the XM SDK's native-ad answers into MaterialCallback calls, posting each one to the main
 * handler so the callback runs on the main thread. An error becomes a LoadMaterialError carrying
 * the SDK's code and message. Loaded ads are turned into materials by the owning FeedAdLoader,
 * using the request this listener was made with.
 */
package com.fenvenex.shadow.branch.source.adapter;

import com.fenvenex.shadow.base.Environment;
import com.fenvenex.shadow.mediation.api.MaterialCallback;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.shadow.mediation.source.FeedMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.xm.XMAdLoader;
import com.fenvenex.xm.XMNativeAd;

import java.util.List;

/**
 * The SDK's native-ad answer for FeedAdLoader, reposted to the main handler: an error as a load failure, the ads as
 * the loader's materials.
 */
class FeedLoadListener implements XMAdLoader.NativeAdListener {

    private final FeedAdLoader loader;
    private final MaterialCallback<FeedMaterial> callback;
    /**
     * This request is kept so that buildAdSources builds the materials against the request that
     * produced them.
     */
    final AdRequest request;

    FeedLoadListener(FeedAdLoader loader, MaterialCallback<FeedMaterial> callback, AdRequest request) {
        this.loader = loader;
        this.callback = callback;
        this.request = request;
    }

    List<FeedMaterial> buildAdSources(List<XMNativeAd> ads) {
        return loader.buildAdSources(request, ads);
    }

    @Override
    public void onError(final int code, final String message) {
        Environment.get().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onLoadFailed(new LoadMaterialError(code, message));
            }
        });
    }

    @Override
    public void onAdLoaded(final List<XMNativeAd> ads) {
        Environment.get().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The conversion runs inside the posted runnable on the main thread, not in the
                // SDK's own callback.
                callback.onLoaded(buildAdSources(ads));
            }
        });
    }
}
