/*
 * Converts a rewarded-video ad into an AdInfo by casting it to RewardVideoAdImpl and reading its
 * entity. The material type is always 2, the entity's images become a JSON array string, and the
 * text, app, link and video URL fields are copied. An exception at any step returns the partly
 * filled AdInfo.
 */
package com.fenvenex.shadow.branch.source.adapter;

import com.fenvenex.shadow.mediation.api.MaterialInfo;
import com.fenvenex.xm.AdImage;
import com.fenvenex.xm.RewardVideoAd;
import com.fenvenex.xm.entity.AbsAdvEntity;
import com.fenvenex.xm.impl.RewardVideoAdImpl;

import java.util.List;

import org.json.JSONArray;

/**
 * 激励视频广告信息转换
 */

public class InterstitialInfoConverter {

    public static MaterialInfo convert(RewardVideoAd interstitialAd) {
        MaterialInfo adInfo = new AdInfo();

        try {
            // If the ad is not a RewardVideoAdImpl, the cast throws and the returned AdInfo stays
            // empty.
            AbsAdvEntity entity = ((RewardVideoAdImpl) interstitialAd).getAdvEntity();
            adInfo.setMaterialType(2);
            adInfo.setTitle(entity.getTitle());
            adInfo.setDescription(entity.getDesc());

            List<AdImage> urls = entity.getImageList();
            if (urls != null && !urls.isEmpty()) {
                JSONArray array = new JSONArray();
                for (AdImage img : urls) {
                    array.put(img.getImageUrl());
                }
                adInfo.setImageUrls(array.toString());
            }
            adInfo.setIconUrl(entity.getIconUrl());

            adInfo.setAppName(entity.getAppName());
            adInfo.setSourceName(entity.getSource());

            // The package name is set only for download ads, and null otherwise.
            adInfo.setPackageName(entity.isDownloadAd() ? entity.getPackageName() : null);
            adInfo.setDeepLink(entity.getDeepLink());
            adInfo.setRequestId(entity.getRequestId());

            // Set last, so an exception in any earlier getter leaves the video URL unset.
            adInfo.setVideoUrl(entity.getVideoUrl());
        } catch (Exception ignore) {
        }

        return adInfo;
    }
}
