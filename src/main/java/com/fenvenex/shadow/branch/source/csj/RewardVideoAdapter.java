/*
 * Adapts a Bytedance SDK reward video ad to the mediation material source and reports the reward
 * outcome to the load listener. The first instance registers a static activity-lifecycle callback,
 * which captures the content view of the SDK's reward activity when it is created and clears it
 * when it is destroyed. onAdShow and getAdv both read that shared container. doLoad also stores
 * the load listener in a static slot, installs the interaction listener and shows the ad. The
 * result goes out on close, or, when the device flag or feature switch is on, on destruction of
 * the reward activity if close has not already reported it.
 */
package com.fenvenex.shadow.branch.source.csj;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.moke.android.config.FeatureSwitch;
import com.fenvenex.shadow.base.ActivityCallback;
import com.fenvenex.shadow.base.Environment;
import com.fenvenex.shadow.lifecycle.SimpleActivityCallback;
import com.fenvenex.shadow.lifecycle.DeviceFlags;
import com.fenvenex.shadow.mediation.api.AdEventListener;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.api.MaterialLoadListener;
import com.fenvenex.shadow.mediation.source.AbstractMaterialSource;
import com.fenvenex.shadow.mediation.source.RewardResult;
import com.fenvenex.xm.optimize.AdHelper;
import com.fenvenex.xm.optimize.helper.AdUtils;

public class RewardVideoAdapter extends AbstractMaterialSource {
    /**
     * Static, so it is shared by all instances. It holds the content view of the reward activity
     * created most recently, and is null once that activity is destroyed.
     */
    private static ViewGroup activityContainer;
    private TTRewardVideoAd rewardVideoAd;
    private static boolean callbackRegistered;
    /**
     * Static copy of the load listener from the latest doLoad. onAdClose nulls it, so the destroy
     * callback does not report the same show a second time.
     */
    private static MaterialLoadListener rewardCallback;
    private TTAppDownloadListener downloadListener;
    private static final ActivityCallback activityCallback = new SimpleActivityCallback() {
        @Override
        public void onActivityCreated(Activity activity) {
            super.onActivityCreated(activity);
            String activityClass = activity.getClass().getSimpleName();
            // Matching is by simple class name against four SDK reward activity names. The same
            // list is repeated twice in onActivityDestroyed.
            if (("TTRewardVideoActivity".equals(activityClass) || "TTRewardVideoCompatActivity".equals(activityClass) ||
                    "TTRewardExpressVideoActivity".equals(activityClass) || "TTRewardExpressVideoCompatActivity".equals(activityClass))) {
                activityContainer = AdUtils.content(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String activityClass = activity.getClass().getSimpleName();
            if ("TTRewardVideoActivity".equals(activityClass) || "TTRewardVideoCompatActivity".equals(activityClass) ||
                    "TTRewardExpressVideoActivity".equals(activityClass) || "TTRewardExpressVideoCompatActivity".equals(activityClass)) {
                // When a reward activity goes away, the inherited loading flag and the captured
                // container are cleared.
                loading = false;
                activityContainer = null;
            }
            // With either flag on, destroying the reward activity also reports a result: 1 if the
            // environment is active, 2 otherwise. If onAdClose already ran, rewardCallback is null
            // and only the nulling happens.
            if ((DeviceFlags.isEnabled() || FeatureSwitch.isOn())
                    && ("TTRewardVideoActivity".equals(activityClass) || "TTRewardVideoCompatActivity".equals(activityClass) ||
                    "TTRewardExpressVideoActivity".equals(activityClass) || "TTRewardExpressVideoCompatActivity".equals(activityClass))) {
                if (rewardCallback != null) {
                    rewardCallback.onLoadResult(new RewardResult(Environment.get().isActive() ? 1 : 2));
                }
                rewardCallback = null;
            }
        }
    };

    public RewardVideoAdapter(TTRewardVideoAd rewardVideoAd) {
        super(RewardVideoConverter.convert(rewardVideoAd));
        this.rewardVideoAd = rewardVideoAd;
        // The callback is a single static object, so only the first constructor registers it and
        // later instances share it.
        if (!callbackRegistered) {
            callbackRegistered = true;
            DeviceFlags.registerActivityCallback(activityCallback);
        }
    }

    private void bindDownloadListener() {
        if (downloadListener == null) {
            downloadListener = DownloadListenerFactory.create(this);
            rewardVideoAd.setDownloadListener(downloadListener);
        }
    }


    @Override
    public boolean isDownloadAd() {
        return rewardVideoAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    @Override
    public int getAdPlayableType() {
        return rewardVideoAd.getRewardVideoAdType();
    }

    @Override
    public View getAdv(Rect rect) {
        // The rect is ignored. The view passed on comes from the static container, which is null
        // unless a reward activity is currently alive.
        return AdHelper.adUtils.xm(activityContainer);
    }

    @Override
    public void registerDownloadListener(AdEventListener downloadEventListener) {
        super.registerDownloadListener(downloadEventListener);
        bindDownloadListener();
    }


    @Override
    public int getAdType() {
        return 5;
    }

   @Override
   protected void doLoad(final Activity activity) {
       increaseExposedCount();
       // Kept statically so the lifecycle callback can still deliver a result if the activity is
       // destroyed before onAdClose.
       rewardCallback = loadListener;
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // These flags are per show. rewardOnClose starts true, so a video that is not skipped
            // reports 1; only onSkippedVideo can change it.
            boolean rewardVerified = false;
            boolean rewardOnClose = true;

            @Override
            public void onAdShow() {
                isVideoCompleted = false;
                InteractionListener adInteractionListener = getInteractionListener();
                // Uses the container that the lifecycle callback captured when the reward activity
                // was created.
                setAdContentView(activityContainer);
                if (adInteractionListener != null) {
                    adInteractionListener.onAdShow();
                }

            }

            @Override
            public void onAdVideoBarClick() {
                InteractionListener adInteractionListener = getInteractionListener();
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                InteractionListener adInteractionListener = getInteractionListener();
                if (adInteractionListener != null) {
                    adInteractionListener.onAdDismiss();
                }

                // Example: a skip before reward verification makes rewardOnClose false and sends
                // 2; a skip after verification, or no skip at all, sends 1.
                loadListener.onLoadResult(new RewardResult(rewardOnClose ? 1 : 2));
                rewardCallback = null;
            }

            @Override
            public void onVideoComplete() {
                isVideoCompleted = true;
            }

            @Override
            public void onVideoError() {
                InteractionListener adInteractionListener = getInteractionListener();
                if (adInteractionListener != null) {
                    adInteractionListener.onVideoError();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                rewardVerified = rewardVerify;
            }

            @Override
            public void onSkippedVideo() {
                // The verification state at the moment of the skip decides the result. A
                // verification that arrives after the skip does not change it.
                rewardOnClose = rewardVerified;
            }
        });
        rewardVideoAd.showRewardVideoAd(activity);
    }
}
