package com.fenvenex.shadow.branch.source.csj;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.fenvenex.shadow.branch.source.adapter.AdInfo;
import com.fenvenex.shadow.mediation.api.MaterialInfo;

/**
 * A CSJ splash ad's creative data. The SDK draws the creative in its own view, so only its kind (image, 1) and
 * source are known.
 */
public class SplashConverter {

    public static MaterialInfo convert(TTSplashAd splashAd) {
        MaterialInfo info = new AdInfo();
        info.setMaterialType(1);
        info.setSourceName("csj");
        return info;
    }
}
