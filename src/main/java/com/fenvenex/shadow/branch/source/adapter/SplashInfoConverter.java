/*
 * Copies the display fields of a splash ad into a new AdInfo. It casts the ad to SplashAdImpl for
 * its entity, sets material type 1, serializes the entity's images to a JSON array string, and
 * copies the text, app and link fields. Any exception stops the filling and returns the partly
 * filled AdInfo.
 */
package com.fenvenex.shadow.branch.source.adapter;

import com.fenvenex.shadow.mediation.api.MaterialInfo;
import com.fenvenex.xm.AdImage;
import com.fenvenex.xm.SplashAd;
import com.fenvenex.xm.entity.AbsAdvEntity;
import com.fenvenex.xm.core.SplashAdImpl;

import java.util.List;

import org.json.JSONArray;

/**
 * 开屏广告信息转换
 */

public class SplashInfoConverter {

    public static MaterialInfo convert(SplashAd splashAd) {
        MaterialInfo adInfo = new AdInfo();

        try {
            AbsAdvEntity entity = ((SplashAdImpl) splashAd).getAdvEntity();
            // Splash material is always type 1, without checking the entity's own material type.
            adInfo.setMaterialType(1);
            adInfo.setTitle(entity.getTitle());
            adInfo.setDescription(entity.getDesc());

            // With no images the image URL field is left unset rather than set to an empty array.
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

            // Only download ads keep their package name; others get null.
            adInfo.setPackageName(entity.isDownloadAd() ? entity.getPackageName() : null);
            adInfo.setDeepLink(entity.getDeepLink());
            adInfo.setRequestId(entity.getRequestId());
        } catch (Exception ignore) {
        }

        return adInfo;
    }
}
