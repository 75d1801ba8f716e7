// Stand-in for the XM ad SDK: a splash ad for a slot, of either request API. Its view (the creative and a skip
// button) shows once on screen, then after SHOW_MS times over; a tap on it is a click, on the skip button a skip
// (no time-over then). XMSplashAd.show puts the view into the activity's content itself.
package com.fenvenex.xm.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvenex.xm.SplashAd;
import com.fenvenex.xm.XMImage;
import com.fenvenex.xm.XMSplashAd;
import com.fenvenex.xm.common.AdData;
import com.fenvenex.xm.download.DownloadListener;
import com.fenvenex.xm.entity.AbsAdvEntity;
import com.fenvenex.xm.entity.AdvEntity;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashAdImpl implements XMSplashAd, SplashAd {

    public static final long SHOW_MS = 5000;
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdvEntity entity = new AdvEntity();
    private final Context context;
    private final String adId;
    private final AdData adData;
    private FrameLayout view;
    private boolean over;
    private XMSplashAd.AdActionListener actionListener;
    private SplashAd.AdInteractionListener interactionListener;

    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            over = true;
            if (actionListener != null) {
                actionListener.onAdTimeOver();
            }
            if (interactionListener != null) {
                interactionListener.onAdTimeOver();
            }
        }
    };

    public SplashAdImpl(Context context, String slotId, int width, int height) {
        this.context = context;
        int id = SEQUENCE.incrementAndGet();
        adId = slotId + "-splash-" + id;
        String image = "http://xm.vendor.example/" + slotId + "/splash" + id + ".png";
        entity.title = "Splash " + id;
        entity.imageList = Collections.singletonList(new XMImage(image, width, height));
        entity.source = "xm";
        entity.requestId = UUID.randomUUID().toString();
        entity.placementId = slotId;
        adData = new AdData(UUID.randomUUID().toString(), null, entity.title, null);
    }

    public AbsAdvEntity getAdvEntity() {
        return entity;
    }

    public AdData getAdData() {
        return adData;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public void show(Activity activity, XMSplashAd.AdActionListener listener) {
        actionListener = listener;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(getAdView());
    }

    @Override
    public void setInteractionListener(SplashAd.AdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public View getAdView() {
        if (view != null) {
            return view;
        }
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0x3d, 0x6f, 0xb6));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAdClicked();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClick(v);
                }
            }
        });
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (over) {
                    return;
                }
                over = true;
                main.removeCallbacks(timeOver);
                if (actionListener != null) {
                    actionListener.onAdSkip();
                }
                if (interactionListener != null) {
                    interactionListener.onAdSkip();
                }
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Runs once the view is attached to a window.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (actionListener != null) {
                    actionListener.onAdShow();
                }
                if (interactionListener != null) {
                    interactionListener.onAdShow(view);
                }
                main.postDelayed(timeOver, SHOW_MS);
            }
        });
        return view;
    }

    @Override
    public void setCeffect(int ceffect) {
        // The click effect applies to the SDK's landing screen, which the stand-in does not have.
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        // The stand-in's splash ads download no app, so the listener is never called.
    }
}
