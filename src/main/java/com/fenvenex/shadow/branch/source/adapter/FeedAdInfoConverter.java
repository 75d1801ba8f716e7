/*
 * Copies the display fields of a feed ad into a new AdInfo. The entity is reached by casting to
 * NativeAdImpl, the material type is mapped from it, the images come from the FeedAd itself and
 * are serialized to a JSON array string, and the text, app and link fields are copied. Any
 * exception ends the filling early and returns what was set so far.
 */
package com.fenvenex.shadow.branch.source.adapter;

import com.fenvenex.shadow.mediation.api.MaterialInfo;
import com.fenvenex.xm.AdImage;
import com.fenvenex.xm.FeedAd;
import com.fenvenex.xm.MaterialType;
import com.fenvenex.xm.entity.AbsAdvEntity;
import com.fenvenex.xm.core.NativeAdImpl;

import java.util.List;

import org.json.JSONArray;

/**
 * 信息流广告适配器
 */

public class FeedAdInfoConverter {

    public static MaterialInfo convert(FeedAd feedAd) {
        MaterialInfo adInfo = new AdInfo();

        try {
            // A FeedAd that is not a NativeAdImpl fails this cast, and the catch below then
            // returns an AdInfo with no fields set.
            AbsAdvEntity entity = ((NativeAdImpl) feedAd).getAdvEntity();
            int type = entity.getMaterialType();
            if (type == MaterialType.VIDEO) {
                adInfo.setMaterialType(2);
            } else {
                adInfo.setMaterialType(1);
            }
            adInfo.setTitle(entity.getTitle());
            adInfo.setDescription(entity.getDesc());

            // With a null or empty image list the image URL field stays unset rather than becoming
            // an empty JSON array.
            List<AdImage> urls = feedAd.getImageList();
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

            // Only download ads carry a package name; all others get null.
            adInfo.setPackageName(entity.isDownloadAd() ? entity.getPackageName() : null);
            adInfo.setDeepLink(entity.getDeepLink());

            adInfo.setRequestId(entity.getRequestId());
        } catch (Exception ignore) {
        }

        return adInfo;
    }
}
