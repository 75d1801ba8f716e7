// Stand-in for the XM ad SDK: its entry point, AdSdk.with(context).getAdRequester().
package com.fenvenex.xm;

import android.content.Context;

public class AdSdk {

    private static AdSdk instance;
    private final AdRequester requester;

    private AdSdk(Context context) {
        requester = new AdRequester(context);
    }

    public static synchronized AdSdk with(Context context) {
        if (instance == null) {
            instance = new AdSdk(context.getApplicationContext());
        }
        return instance;
    }

    public AdRequester getAdRequester() {
        return requester;
    }
}
