/*
 * Feed load listener for NativeAdLoader. It passes null as the parent's first argument and asks
 * the loader to turn loaded XM native ads into feed materials.
 */
package com.fenvenex.shadow.branch.source.adapter;

import com.fenvenex.shadow.mediation.api.MaterialCallback;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.shadow.mediation.source.FeedMaterial;
import com.fenvenex.xm.XMNativeAd;

import java.util.List;

/**
 * FeedLoadListener for NativeAdLoader: the ads become NativeAdSources.
 */
class NativeLoadListener extends FeedLoadListener {

    private final NativeAdLoader loader;

    NativeLoadListener(NativeAdLoader loader, MaterialCallback<FeedMaterial> callback, AdRequest request) {
        super(null, callback, request);
        this.loader = loader;
    }

    @Override
    List<FeedMaterial> buildAdSources(List<XMNativeAd> ads) {
        // Conversion is left to the loader, which builds each material from the request this
        // listener was made with.
        return loader.buildAdSources(request, ads);
    }
}
