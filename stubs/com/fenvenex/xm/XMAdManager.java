// Stand-in for the XM ad SDK: the entry point of its native, feed and splash API, XMAdManager.get(context).
package com.fenvenex.xm;

import android.content.Context;

public class XMAdManager {

    private final Context context;

    private XMAdManager(Context context) {
        this.context = context;
    }

    public static XMAdManager get(Context context) {
        return new XMAdManager(context.getApplicationContext());
    }

    public XMAdLoader createAdLoader() {
        return new XMAdLoader(context);
    }
}
