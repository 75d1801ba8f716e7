// Stand-in for the XM ad SDK: a loaded interstitial ad.
package com.fenvenex.xm;

import android.app.Activity;

public interface InterstitialAd {
    void show(Activity activity, AdInteractionListener listener);

    String getMaterialId();

    interface AdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }
}
