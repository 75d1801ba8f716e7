package com.fenvenex.shadow.branch.source.csj;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the CSJ SDK's ad manager, made once at the SDK's start and shared by the CSJ loaders.
 */
public class AdSdkProvider {

    private final TTAdManager adManager = new TTAdManager();

    public TTAdManager getAdManager() {
        return adManager;
    }
}
