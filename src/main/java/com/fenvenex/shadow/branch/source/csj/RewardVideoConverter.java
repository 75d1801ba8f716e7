package com.fenvenex.shadow.branch.source.csj;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fenvenex.shadow.branch.source.adapter.AdInfo;
import com.fenvenex.shadow.mediation.api.MaterialInfo;

/**
 * A CSJ reward video's creative data. The SDK plays the creative itself, so only its kind (video, 2) and source
 * are known.
 */
public class RewardVideoConverter {

    public static MaterialInfo convert(TTRewardVideoAd rewardVideoAd) {
        MaterialInfo info = new AdInfo();
        info.setMaterialType(2);
        info.setSourceName("csj");
        return info;
    }
}
