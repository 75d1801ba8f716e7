// Stand-in for the XM ad SDK: a loaded reward video ad.
package com.fenvenex.xm;

import android.app.Activity;

import com.fenvenex.xm.download.DownloadListener;
import com.fenvenex.xm.entity.AbsAdvEntity;
import com.fenvenex.xm.rewardvideo.listener.RewardVideoShowListener;

public interface RewardVideoAd {
    void setDownloadListener(DownloadListener listener);

    boolean isDownloadAd();

    AbsAdvEntity getAbsAdvEntity();

    void setCeffect(int ceffect);

    void show(Activity activity, RewardVideoShowListener listener);

    String getMaterialId();
}
