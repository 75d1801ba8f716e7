// Stand-in for the XM ad SDK: the ad requester. It builds the slot's ads from the request and answers on the main
// looper, as the SDK does after its network round trip.
package com.fenvenex.xm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenvenex.xm.core.SplashAdImpl;
import com.fenvenex.xm.impl.RewardVideoAdImpl;

import java.util.ArrayList;
import java.util.List;

public class AdRequester {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    AdRequester(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<RewardVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new RewardVideoAdImpl(slot));
                }
                callback.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.slotId)) {
                    callback.onError(XMAdLoader.ERROR_NO_SLOT, "no slot id");
                    return;
                }
                callback.onSplashAdLoad(new SplashAdImpl(context, slot.slotId, slot.slotWidth, slot.slotHeight));
            }
        });
    }

    public interface RewardVideoAdCallback {
        void onError(int code, String message);

        void onRewardVideoAdLoad(List<RewardVideoAd> ads);
    }

    public interface SplashAdCallback {
        void onError(int code, String message);

        void onSplashAdLoad(SplashAd ad);
    }
}
