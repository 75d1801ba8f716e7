// Stand-in for the XM ad SDK: the ad requester. It builds the slot's ads from the request and answers on the main
// looper, as the SDK does after its network round trip.
package com.fenvenex.xm;

import android.os.Handler;
import android.os.Looper;

import com.fenvenex.xm.impl.RewardVideoAdImpl;

import java.util.ArrayList;
import java.util.List;

public class AdRequester {

    private final Handler main = new Handler(Looper.getMainLooper());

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

    public interface RewardVideoAdCallback {
        void onError(int code, String message);

        void onRewardVideoAdLoad(List<RewardVideoAd> ads);
    }
}
