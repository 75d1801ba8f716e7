// Stand-in for the CSJ (Pangle) ad SDK: an express ad. render() answers onRenderSuccess with its view, of the slot's
// express size, which tells onAdShow when it is put on screen and onAdClicked when tapped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

class ExpressAdImpl extends AdImpl implements TTNativeExpressAd {
    private final View view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;

    ExpressAdImpl(Context context, AdSlot adSlot, int index) {
        super(adSlot, index);
        width = adSlot.expressWidth;
        height = adSlot.expressHeight;
        view = createView(context, (int) width, (int) height);
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void render() {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    @Override
    void onShown(View view) {
        if (listener != null) {
            listener.onAdShow(view, interactionType);
        }
    }

    @Override
    void onClicked(View view) {
        if (listener != null) {
            listener.onAdClicked(view, interactionType);
        }
    }
}
