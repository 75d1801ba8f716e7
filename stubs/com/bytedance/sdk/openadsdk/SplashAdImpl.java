// Stand-in for the CSJ (Pangle) ad SDK: a splash ad. Its view, of the slot's image size, tells onAdShow when it is
// put on screen and onAdTimeOver SHOW_MS later, unless its skip button was tapped first (onAdSkip).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

class SplashAdImpl extends AdImpl implements TTSplashAd {
    static final long SHOW_MS = 5000;

    private final FrameLayout view;
    private AdInteractionListener listener;
    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            listener.onAdTimeOver();
        }
    };

    SplashAdImpl(Context context, AdSlot adSlot) {
        super(adSlot, 0);
        // The view holds only a skip label, unlike the SDK's, which shows the ad creative and its
        // countdown.
        view = createView(context, adSlot.imageWidth, adSlot.imageHeight);
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main.removeCallbacks(timeOver);
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    void onShown(View view) {
        if (listener != null) {
            listener.onAdShow(view, interactionType);
            main.postDelayed(timeOver, SHOW_MS);
        }
    }

    @Override
    void onClicked(View view) {
        if (listener != null) {
            listener.onAdClicked(view, interactionType);
        }
    }

    @Override
    void onHidden() {
        main.removeCallbacks(timeOver);
    }
}
