// Stand-in for the XM ad SDK: a splash ad of the XMAdLoader API, shown by the SDK in the app's activity.
package com.fenvenex.xm;

import android.app.Activity;

public interface XMSplashAd extends DrawAd {

    void show(Activity activity, AdActionListener listener);

    String getAdId();

    interface AdActionListener {
        void onAdClicked();

        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();
    }
}
