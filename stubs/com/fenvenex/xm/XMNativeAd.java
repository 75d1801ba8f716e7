// Stand-in for the XM ad SDK: a native ad of the XMAdLoader API; the app binds its views and shows its texts.
package com.fenvenex.xm;

import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.xm.download.DownloadCallback;

import java.util.List;

public interface XMNativeAd extends FeedAd {

    void setDownloadCallback(DownloadCallback callback);

    int getAdStyle();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdActionListener listener);

    @Override
    List<XMImage> getImageList();

    boolean isAppAd();

    String getIconUrl();

    String getTitle();

    String getDescription();

    boolean isExpired();

    void setCeffect(int ceffect);

    String getAdId();

    interface AdActionListener {
        void onAdClicked(View view, XMNativeAd ad);

        void onAdShow(XMNativeAd ad);
    }
}
