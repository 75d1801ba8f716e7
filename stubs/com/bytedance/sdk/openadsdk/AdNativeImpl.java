// Stand-in for the CSJ (Pangle) ad SDK: builds the requested ads from the slot and answers on the main looper, as
// the SDK does after its network round trip. A slot without a code id is refused.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

class AdNativeImpl implements TTAdNative {
    static final int ERROR_CODE_ID = 40006;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    AdNativeImpl(Context context) {
        this.context = context;
    }

    private void answer(final AdSlot adSlot, final CommonListener listener, final Runnable load) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // No network here: any non-empty code id loads, while the SDK can also fail for an
                // unknown slot or no fill.
                if (adSlot.codeId == null || adSlot.codeId.isEmpty()) {
                    listener.onError(ERROR_CODE_ID, "code id is empty");
                } else {
                    load.run();
                }
            }
        });
    }

    @Override
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener) {
        answer(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new SplashAdImpl(context, adSlot));
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        answer(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new RewardVideoAdImpl(adSlot));
                // Called at once here; the SDK calls it only after the video has downloaded.
                listener.onRewardVideoCached();
            }
        });
    }

    @Override
    public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        answer(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                    ads.add(new ExpressAdImpl(context, adSlot, i));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }
}
