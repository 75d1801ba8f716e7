// Stand-in for the XM ad SDK: a splash ad of the AdRequester API; the app places its view.
package com.fenvenex.xm;

import android.view.View;

import com.fenvenex.xm.download.DownloadListener;

public interface SplashAd {

    void setCeffect(int ceffect);

    void setInteractionListener(AdInteractionListener listener);

    View getAdView();

    void setDownloadListener(DownloadListener listener);

    interface AdInteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
