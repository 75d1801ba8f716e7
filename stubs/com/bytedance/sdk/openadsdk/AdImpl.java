// Stand-in for the CSJ (Pangle) ad SDK: what its ads share. Within one answer the ads alternate a landing-page ad
// and an app-download ad; a click on a download ad downloads the app (started at once, half way after a second,
// finished after two), told to the ad's download listener.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

abstract class AdImpl {
    static final long APK_BYTES = 8L * 1024 * 1024;

    final Handler main = new Handler(Looper.getMainLooper());
    final int interactionType;
    private final String appName;
    private TTAppDownloadListener downloadListener;

    AdImpl(AdSlot adSlot, int index) {
        interactionType = index % 2 == 1 ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_BROWSER;
        appName = adSlot.codeId + "-" + index;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** The ad's view, of the accepted size (0: as wide as its parent, as high as its content). */
    FrameLayout createView(Context context, int width, int height) {
        FrameLayout view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked(v);
                download();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                // Shown once it is on screen, i.e. still attached when the next frame comes.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (v.isAttachedToWindow()) {
                            onShown(v);
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onHidden();
            }
        });
        return view;
    }

    void onShown(View view) {
    }

    void onClicked(View view) {
    }

    void onHidden() {
    }

    private void download() {
        final TTAppDownloadListener listener = downloadListener;
        if (interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD || listener == null) {
            return;
        }
        final String fileName = appName + ".apk";
        for (int step = 0; step <= 2; step++) {
            final long received = APK_BYTES * step / 2;
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (received < APK_BYTES) {
                        listener.onDownloadActive(APK_BYTES, received, fileName, appName);
                    } else {
                        listener.onDownloadFinished(APK_BYTES, fileName, appName);
                    }
                }
            }, step * 1000L);
        }
    }
}
