// Stand-in for the XM ad SDK: the callbacks of a reward video while it plays.
package com.fenvenex.xm.rewardvideo.listener;

public interface RewardVideoShowListener {
    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onAdClose(int adClickType);

    void onRewardVerify();
}
