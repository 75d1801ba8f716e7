/*
 * Loads feed ads from the SDK and wraps them as express materials. load copies the AdRequest
 * fields one by one into an XMAdRequest. It passes that to the SDK with a FeedLoadListener holding
 * this loader, the callback and the request. buildAdSources turns the returned ads into materials.
 */
package com.fenvenex.shadow.branch.source.adapter;

import android.content.Context;

import com.fenvenex.shadow.mediation.api.MaterialCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.shadow.mediation.source.FeedMaterial;
import com.fenvenex.xm.XMAdManager;
import com.fenvenex.xm.XMAdRequest;
import com.fenvenex.xm.XMNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流加载器
 */
public class FeedAdLoader implements MaterialLoader<FeedMaterial> {

  @Override
  public void load(Context context, AdRequest request, MaterialCallback<FeedMaterial> callback) {
    XMAdManager adSdk = XMAdManager.get(context);
    XMAdRequest adRequest = new XMAdRequest.Builder()
        .slotId(request.tagId)
        .pageType(request.pageType)
        .channel(request.channel)
        .adCount(request.count)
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
    adSdk.createAdLoader().loadNativeAd(adRequest, new FeedLoadListener(this, callback, request));
  }

  final List<FeedMaterial> buildAdSources(AdRequest request, List<XMNativeAd> infos) {
    // Null or empty input yields null, but a non-empty input can still yield an empty list. For
    // example, three ads with no draw-video style all get type -1 and are dropped.
    if (infos == null || infos.isEmpty()) {
      return null;
    }

    List<FeedMaterial> sources = new ArrayList<>(infos.size());
    for (XMNativeAd info : infos) {
      FeedMaterial source = new ExpressAdSource(info);
      if (source.getMaterialType() != -1) {
        sources.add(source);
      }
    }
    return sources;
  }
}
