// Stand-in for the XM ad SDK: its entry point, AdSdk.with(context).getAdRequester().
package com.fenvenex.xm;

import android.content.Context;

public class AdSdk {

    private final AdRequester requester;

    private AdSdk(Context context) {
        requester = new AdRequester(context);
    }

    public static AdSdk with(Context context) {
        return new AdSdk(context.getApplicationContext());
    }

    public AdRequester getAdRequester() {
        return requester;
    }
}
