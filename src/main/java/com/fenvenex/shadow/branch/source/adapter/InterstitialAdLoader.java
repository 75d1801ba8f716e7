/*
 * Loads interstitials for the mediation layer. The request's page type, game type, count, tag id
 * and extra are copied into an AdSlot, and the SDK's AdRequester is asked for interstitial ads.
 * Each ad that comes back is wrapped in an InterstitialAdSource, and the list goes to the
 * callback.
 */
package com.fenvenex.shadow.branch.source.adapter;

import android.content.Context;

import com.fenvenex.shadow.mediation.api.MaterialCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.shadow.mediation.source.InterstitialMaterial;
import com.fenvenex.xm.AdRequester;
import com.fenvenex.xm.AdSdk;
import com.fenvenex.xm.AdSlot;
import com.fenvenex.xm.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * XM interstitial loading: the slot entry's count of interstitials, each as an InterstitialAdSource.
 */
public class InterstitialAdLoader implements MaterialLoader<InterstitialMaterial> {

    @Override
    public void load(Context context, AdRequest adRequest, final MaterialCallback<InterstitialMaterial> callback) {
        // Only a success callback is given to the SDK, so this loader only ever calls onLoaded.
        // The answer is not reposted to the main handler, so the callback runs on whatever thread
        // the SDK uses.
        AdSdk.with(context)
                .getAdRequester()
                .loadInterstitialAd(new AdSlot.Builder()
                        .setPageType(adRequest.pageType)
                        .setGameType(adRequest.gameType)
                        .setAdCount(adRequest.count)
                        .setSlotId(adRequest.tagId)
                        .setExtra(adRequest.extra)
                        .build(), new AdRequester.InterstitialAdCallback() {
                    @Override
                    public void onInterstitialAdLoad(List<InterstitialAd> ads) {
                        // Each ad maps to one source in the same order, so an empty answer reaches
                        // onLoaded as an empty list.
                        List<InterstitialMaterial> sources = new ArrayList<>();
                        for (InterstitialAd ad : ads) {
                            sources.add(new InterstitialAdSource(ad));
                        }
                        callback.onLoaded(sources);
                    }
                });
    }
}
