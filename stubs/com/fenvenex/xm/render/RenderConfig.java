// Stand-in for the XM ad SDK: what rendering an ad's template takes: the ad's data and, when given, the video's
// layout.
package com.fenvenex.xm.render;

import android.view.ViewGroup;

import com.fenvenex.xm.common.AdData;

public class RenderConfig {

    private final AdData adData;
    private final ViewGroup.LayoutParams videoParams;

    public RenderConfig(AdData adData, ViewGroup.LayoutParams videoParams) {
        this.adData = adData;
        this.videoParams = videoParams;
    }

    public AdData getAdData() {
        return adData;
    }

    public ViewGroup.LayoutParams getVideoParams() {
        return videoParams;
    }
}
