// Stand-in for the CSJ (Pangle) ad SDK: the SDK's ad manager, which makes the ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new AdNativeImpl(context);
    }
}
