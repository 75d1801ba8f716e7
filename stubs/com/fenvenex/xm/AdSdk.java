// Stand-in for the XM ad SDK: its entry point, AdSdk.with(context).getAdRequester().
package com.fenvenex.xm;

import android.content.Context;

public class AdSdk {

    private static final AdSdk INSTANCE = new AdSdk();
    private final AdRequester requester = new AdRequester();

    public static AdSdk with(Context context) {
        return INSTANCE;
    }

    public AdRequester getAdRequester() {
        return requester;
    }
}
