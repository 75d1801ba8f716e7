package com.fenvenex.shadow.branch.source.csj;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fenvenex.shadow.branch.source.adapter.AdInfo;
import com.fenvenex.shadow.mediation.api.MaterialInfo;

/**
 * A CSJ express ad's creative data. The SDK renders the creative into its own view, so only the source is known.
 */
public class NativeExpressConverter {

    public static MaterialInfo convert(TTNativeExpressAd expressAd) {
        MaterialInfo info = new AdInfo();
        info.setSourceName("csj");
        return info;
    }
}
