/*
 * Wraps an express ad view that the Bytedance ad SDK has already produced, so the mediation layer
 * can treat it as an express source. The SDK ad object and its view are passed in at construction.
 * bindMedia places the view into the display container's template area and then calls bindView.
 * bindView records an exposure and forwards SDK click and show events to the interaction listener
 * it sets. Download callbacks are attached lazily, and only for ads whose interaction type is
 * download. Image binding and render do nothing, and getMaterials returns null.
 */
package com.fenvenex.shadow.branch.source.csj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fenvenex.shadow.mediation.api.AdDisplayListener;
import com.fenvenex.shadow.mediation.api.AdEventListener;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.display.DisplayConfig;
import com.fenvenex.shadow.mediation.display.container.DisplayContainer;
import com.fenvenex.shadow.mediation.source.AbstractExpressSource;
import com.fenvenex.shadow.mediation.source.AdItemInfo;

import java.util.List;

public class NativeExpressAdapter extends AbstractExpressSource {
    private TTNativeExpressAd expressAd;
    private View adView;

    private TTAppDownloadListener downloadListener;

    public NativeExpressAdapter(TTNativeExpressAd expressAd, View adView) {
        super(NativeExpressConverter.convert(expressAd));
        this.expressAd = expressAd;
        this.adView = adView;
    }

    /**
     * Creates the SDK download listener once and attaches it to the ad. Later calls reuse it, so
     * registering again does not stack more listeners on the SDK object.
     */
    private void bindDownloadListener() {
        if (downloadListener == null) {
            downloadListener = DownloadListenerFactory.create(this);
            expressAd.setDownloadListener(downloadListener);
        }
    }

    @Override
    public View getAdView(Context context) {
        return adView;
    }

    @Override
    public void bindView(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView,
                         AdDisplayListener adDisplayListener) {
        // Each call replaces the previous wrapper and increments the exposure count, so binding
        // the same ad twice counts two exposures.
        setInteractionListener(new InteractionWrapper(this, adDisplayListener));
        increaseExposedCount();

        // Only click and show are forwarded, and each is dropped when no interaction listener is
        // set. Render success and failure are ignored.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View clickedView, int type) {
                InteractionListener adInteractionListener = getInteractionListener();
                if (adInteractionListener != null) adInteractionListener.onAdClick();
            }

            @Override
            public void onAdShow(View shownView, int type) {
                InteractionListener adInteractionListener = getInteractionListener();
                if (adInteractionListener != null) adInteractionListener.onAdShow();
            }

            @Override
            public void onRenderFail(View renderedView, String message, int code) {
            }

            @Override
            public void onRenderSuccess(View renderedView, float width, float height) {
            }
        });
    }

    @Override
    public void bindMedia(DisplayContainer displayContainer, DisplayConfig displayConfig, AdDisplayListener adDisplayListener) {
        ViewGroup customViewRenderContainer = displayContainer.getCustomRenderContainer();
        // Express ads use only the template container, so the custom-render area is hidden
        // whenever it exists.
        if (customViewRenderContainer != null) customViewRenderContainer.setVisibility(View.GONE);
        ViewGroup templateViewRenderContainer =displayContainer.getTemplateRenderContainer();
        // Without a template container nothing is attached and bindView is not reached, so no
        // listener is set and no exposure is counted.
        if (templateViewRenderContainer == null) return;
        if (adView != null) {
            ViewGroup parent = (ViewGroup)adView.getParent();
            if (parent != null) {
                // Returning here also skips bindView, so a repeated bindMedia into the same
                // container does not count a second exposure.
                if (parent == templateViewRenderContainer) {
                    return;
                }
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so the view is detached from any earlier container first.
                parent.removeView(adView);
            }
            templateViewRenderContainer.removeAllViews();
            templateViewRenderContainer.setVisibility(View.VISIBLE);
            templateViewRenderContainer.addView(adView);
        }

        // This still runs when adView is null, so listeners and the exposure count are set up even
        // though nothing was added.
        bindView(templateViewRenderContainer.getContext(),templateViewRenderContainer, null, null, null, adDisplayListener);
    }

    @Override
    public boolean isDownloadAd() {
        return expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    @Override
    public void registerDownloadListener(AdEventListener downloadEventListener) {
        // For a non-download ad the registration is ignored entirely, and the superclass never
        // stores the listener.
        if (isDownloadAd()) {
            super.registerDownloadListener(downloadEventListener);
            bindDownloadListener();
        }
    }

    @Override
    public void bindImage(ImageView imageView, int index) {
    }


    @Override
    public void render(DisplayContainer displayContainer) {
    }

    @Override
    public List<AdItemInfo> getMaterials() {
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }

    @Override
    public String getSourceName() {
        return "网盟";
    }

    @Override
    public int getAdType() {
        return 7;
    }
}
