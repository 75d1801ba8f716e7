/*
 * Loads a splash ad from the SDK and wraps it as a splash material. load builds an XMAdRequest
 * from the AdRequest fields. It hands that to the SDK with a SplashLoadListener holding this
 * loader, the callback and the request.
 */
package com.fenvenex.shadow.branch.source.adapter;

import android.content.Context;

import com.fenvenex.shadow.mediation.api.MaterialCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.shadow.mediation.source.SplashMaterial;
import com.fenvenex.xm.XMAdManager;
import com.fenvenex.xm.XMAdRequest;
import com.fenvenex.xm.XMSplashAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; each load call builds its own request and listener.
 */
public class SplashAdLoader implements MaterialLoader<SplashMaterial> {

  /**
   * Asks for exactly one ad whatever request.count holds, because buildAdSources wraps a single
   * ad.
   */
  @Override
  public void load(Context context, AdRequest request, MaterialCallback<SplashMaterial> callback) {
    XMAdManager adSdk = XMAdManager.get(context);
    XMAdRequest adRequest = new XMAdRequest.Builder()
        .slotId(request.tagId)
        .pageType(request.pageType)
        .channel(request.channel)
        .adCount(1)
        .adType(request.adType)
        .keywords(request.keywords)
        .position(request.position)
        .category(request.category)
        .pageIndex(request.pageIndex)
        .tag(request.tag)
        .imageWidth(request.slotWidth)
        .imageHeight(request.slotHeight)
        .extras(request.extra)
        .build();
    adSdk.createAdLoader().loadSplashAd(adRequest, new SplashLoadListener(this, callback, request));
  }

  final List<SplashMaterial> buildAdSources(AdRequest request, XMSplashAd ad) {
    // A null ad yields null rather than an empty list; otherwise the list holds exactly one
    // SplashAdSource.
    if (ad == null) {
      return null;
    }

    List<SplashMaterial> sources = new ArrayList<>(1);
    sources.add(new SplashAdSource(ad));
    return sources;
  }
}
