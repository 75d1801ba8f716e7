// Stand-in for the XM ad SDK: an interstitial ad. Shown without a screen:
// onAdShow once the host activity is still there, then onAdClose after SHOW_MS; over a finishing or destroyed
// activity it shows nothing.
package com.fenvenex.xm.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fenvenex.xm.InterstitialAd;

import java.util.concurrent.atomic.AtomicInteger;

public class InterstitialAdImpl implements InterstitialAd {

    public static final long SHOW_MS = 5000;
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private final String materialId;

    public InterstitialAdImpl() {
        materialId = String.valueOf(SEQUENCE.incrementAndGet());
    }

    @Override
    public void show(final Activity activity, final AdInteractionListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                listener.onAdShow();
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose();
                    }
                }, SHOW_MS);
            }
        });
    }

    @Override
    public String getMaterialId() {
        return materialId;
    }
}
