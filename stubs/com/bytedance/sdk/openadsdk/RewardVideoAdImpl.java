// Stand-in for the CSJ (Pangle) ad SDK: a reward video with the slot's reward. Shown without a screen: onAdShow at
// once, then after VIDEO_MS onVideoComplete, onRewardVerify and onAdClose; when the host activity is gone by then,
// the video was left early: onSkippedVideo and onAdClose, without reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

class RewardVideoAdImpl extends AdImpl implements TTRewardVideoAd {
    static final long VIDEO_MS = 15000;

    private final AdSlot adSlot;
    private RewardAdInteractionListener listener;

    RewardVideoAdImpl(AdSlot adSlot) {
        super(adSlot, 0);
        this.adSlot = adSlot;
    }

    @Override
    public int getRewardVideoAdType() {
        // 0: a plain video, not a playable ad.
        return 0;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(final Activity activity) {
        final RewardAdInteractionListener shown = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                shown.onAdShow();
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            shown.onSkippedVideo();
                        } else {
                            shown.onVideoComplete();
                            shown.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName, 0, null);
                        }
                        shown.onAdClose();
                    }
                }, VIDEO_MS);
            }
        });
    }
}
