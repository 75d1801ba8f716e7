/*
 * Requests one reward video from the Bytedance SDK for the slot in the request. The loaded ad is
 * wrapped in a RewardVideoAdapter and handed to the mediation callback. Apart from the code ID,
 * and an express size when renderType is 1, all slot settings are fixed. SDK errors are passed on
 * as a LoadMaterialError carrying the same code and message.
 */
package com.fenvenex.shadow.branch.source.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fenvenex.shadow.mediation.api.MaterialCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.MaterialSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励视频(reward video)广告
 */
public class RewardVideoLoader implements MaterialLoader<MaterialSource> {
    private AdSdkProvider sdkProvider;

    public RewardVideoLoader(AdSdkProvider sdkProvider) {
        this.sdkProvider = sdkProvider;
    }

    @Override
    public void load(Context context, AdRequest request, final MaterialCallback<MaterialSource> callback) {
        // A new AdNative is created for each load from the given context.
        TTAdNative ttAdNative = sdkProvider.getAdManager().createAdNative(context);
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(request.tagId)
                .setSupportDeepLink(true);
        // Only renderType 1 requests an express view size of 500 by 500; any other value leaves it
        // unset.
        if (request.renderType == 1) {
            builder.setExpressViewAcceptedSize(500, 500);
        }
        AdSlot adSlot = builder
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("user456")//用户id
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();
        // The cached callback is ignored, so the material is delivered as soon as the ad object
        // loads.
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                List<TTRewardVideoAd> ads = new ArrayList<>(1);
                ads.add(ttRewardVideoAd);
                // The single loaded ad is wrapped in a one-element list so it can go through the
                // same list-based builder.
                callback.onLoaded(buildMaterials(request, ads));
            }

            @Override
            public void onError(int code, String message) {
                callback.onLoadFailed(new LoadMaterialError(code, message, new AdError(code, message)));
            }
        });
    }

    private List<MaterialSource> buildMaterials(AdRequest request, List<TTRewardVideoAd> rewardVideoAds) {
        // Returns null, not an empty list, when there are no ads. The one-element list built in
        // load never takes this branch.
        if (rewardVideoAds == null || rewardVideoAds.isEmpty()) {
            return null;
        }
        List<MaterialSource> sources = new ArrayList<>(rewardVideoAds.size());
        for (TTRewardVideoAd rewardVideoAd : rewardVideoAds) {
            // Each adapter constructor also registers the shared lifecycle callback the first time
            // one is created.
            sources.add(new RewardVideoAdapter(rewardVideoAd));
        }
        return sources;
    }
}
