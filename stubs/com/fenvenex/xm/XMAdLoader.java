// Stand-in for the XM ad SDK: the loader of native and splash ads. It builds the ads the request asks for (slot,
// count, style as adType, image size) and answers on the main looper, as the SDK does after its network round trip;
// a request without a slot fails.
package com.fenvenex.xm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenvenex.xm.core.NativeAdImpl;
import com.fenvenex.xm.core.SplashAdImpl;

import java.util.ArrayList;
import java.util.List;

public class XMAdLoader {

    public static final int ERROR_NO_SLOT = 40001;
    private final Context context;

    XMAdLoader(Context context) {
        this.context = context;
    }

    public void loadNativeAd(final XMAdRequest request, final NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(request.slotId)) {
                    listener.onError(ERROR_NO_SLOT, "no slot id");
                    return;
                }
                List<XMNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, request.adCount); i++) {
                    ads.add(new NativeAdImpl(request));
                }
                listener.onAdLoaded(ads);
            }
        });
    }

    public void loadSplashAd(final XMAdRequest request, final SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(request.slotId)) {
                    listener.onError(ERROR_NO_SLOT, "no slot id");
                    return;
                }
                listener.onAdLoaded(new SplashAdImpl(context, request.slotId, request.imageWidth, request.imageHeight));
            }
        });
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onAdLoaded(List<XMNativeAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onAdLoaded(XMSplashAd ad);
    }
}
