/*
 * Requests rewarded-video ads from the AdSdk requester and hands them to the mediation layer as
 * MaterialSource objects. load builds an AdSlot from the AdRequest fields, always asking for one
 * ad, and passes in a RewardVideoLoadCallback that holds the caller's listener and request. The
 * callback forwards SDK errors to onLoadFailed. On success it wraps each returned ad in a
 * RewardVideoSource through buildAds and then calls onLoaded.
 */
package com.fenvenex.shadow.branch.source.adapter;

import android.content.Context;

import com.fenvenex.shadow.mediation.api.MaterialCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.MaterialSource;
import com.fenvenex.xm.AdRequester;
import com.fenvenex.xm.AdSdk;
import com.fenvenex.xm.AdSlot;
import com.fenvenex.xm.RewardVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励视频广告加载
 */

public class AdLoader implements MaterialLoader<MaterialSource> {

    @Override
    public void load(Context context, AdRequest adRequest, final MaterialCallback<MaterialSource> listener) {
        // The slot id is taken from adRequest.tagId, and the reward type is passed through so the
        // SDK receives it with the slot.
        AdSdk.with(context)
                .getAdRequester()
                .loadRewardVideoAd(new AdSlot.Builder()
                        .setPageType(adRequest.pageType)
                        .setGameType(adRequest.gameType)
                        .setNewsType(adRequest.newsType)
                        .setAdCount(1)
                        .setSlotId(adRequest.tagId)
                        .setSlotWidth(adRequest.slotWidth)
                        .setSlotHeight(adRequest.slotHeight)
                        .setAppTypeId(adRequest.appTypeId)
                        .setPosition(adRequest.position)
                        .setSubPosition(adRequest.subPosition)
                        .setRenderType(adRequest.renderType)
                        .setUserTag(adRequest.userTag)
                        .setExtra(adRequest.extra)
                        .setRewardType(adRequest.rewardType)
                        .build(), new RewardVideoLoadCallback(listener, adRequest));
    }

    /**
     * Keeps the listener and request so the asynchronous SDK result can be turned back into
     * MaterialSource objects for the same caller; each callback checks listener for null before
     * using it.
     */
    private class RewardVideoLoadCallback implements AdRequester.RewardVideoAdCallback {

        private MaterialCallback<MaterialSource> listener;
        private AdRequest adRequest;

        RewardVideoLoadCallback(MaterialCallback<MaterialSource> listener, AdRequest adRequest) {
            this.listener = listener;
            this.adRequest = adRequest;
        }

        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onLoadFailed(new LoadMaterialError(code, message));
            }
        }

        @Override
        public void onRewardVideoAdLoad(List<RewardVideoAd> ads) {
            if (listener != null) {
                // A null or empty ad list reaches onLoaded as null, not as onLoadFailed.
                listener.onLoaded(buildAds(adRequest, ads));
            }
        }
    }

    /**
     * Returns null rather than an empty list for a null or empty input. Otherwise it returns one
     * RewardVideoSource per ad, in the SDK's order, so two ads give a list of size two, each
     * converted in its constructor.
     */
    final List<MaterialSource> buildAds(AdRequest adRequest, List<RewardVideoAd> source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        ArrayList<MaterialSource> ads = new ArrayList<>(source.size());
        for (RewardVideoAd rawAd : source) {
            ads.add(new RewardVideoSource(rawAd, adRequest));
        }
        return ads;
    }
}
