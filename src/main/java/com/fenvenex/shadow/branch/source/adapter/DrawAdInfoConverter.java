/*
 * Copies the display fields of a Draw ad into a new AdInfo for the mediation layer. convert casts
 * the ad to NativeAdImpl to reach its AbsAdvEntity, maps the material type, serializes the image
 * URLs to a JSON array string, and copies the text, app and link fields. Any exception, including
 * a failed cast, stops the filling, and the partly filled AdInfo is still returned.
 */
package com.fenvenex.shadow.branch.source.adapter;

import com.fenvenex.shadow.mediation.api.MaterialInfo;
import com.fenvenex.xm.AdImage;
import com.fenvenex.xm.DrawAd;
import com.fenvenex.xm.MaterialType;
import com.fenvenex.xm.entity.AbsAdvEntity;
import com.fenvenex.xm.core.NativeAdImpl;

import java.util.List;

import org.json.JSONArray;

/**
 * Draw 广告信息转换
 */

public class DrawAdInfoConverter {

    public static MaterialInfo convert(DrawAd drawAd) {
        MaterialInfo adInfo = new AdInfo();

        try {
            NativeAdImpl impl = (NativeAdImpl) drawAd;
            AbsAdvEntity entity = impl.getAdvEntity();
            // Material type 2 is set only for MaterialType.VIDEO; every other type becomes 1.
            int type = entity.getMaterialType();
            if (type == MaterialType.VIDEO) {
                adInfo.setMaterialType(2);
            } else {
                adInfo.setMaterialType(1);
            }
            adInfo.setTitle(entity.getTitle());
            adInfo.setDescription(entity.getDesc());

            // Images are read from the NativeAdImpl, not from the entity. The JSON string holds
            // one URL per image in list order, and with no images the field is left unset.
            List<AdImage> urls = impl.getImageList();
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

            // The package name is kept only for download ads and is set to null otherwise.
            adInfo.setPackageName(entity.isDownloadAd() ? entity.getPackageName() : null);
            adInfo.setDeepLink(entity.getDeepLink());
            adInfo.setRequestId(entity.getRequestId());
        } catch (Exception ignore) {
        }

        return adInfo;
    }

}
