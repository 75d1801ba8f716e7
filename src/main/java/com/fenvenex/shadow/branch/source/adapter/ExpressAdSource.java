/*
 * Adapts one SDK native ad into an express feed material that draws itself from the ad's template.
 * The constructor converts the ad into the shared display fields and builds one RenderConfig from
 * its ad data. getAdView creates, renders and caches the view on its first call, and the pause,
 * resume and visibility hooks act only on that cached view. SDK click and show events go to
 * whichever interaction listener is set when each event arrives.
 */
package com.fenvenex.shadow.branch.source.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.image.ImageCallback;
import com.fenvenex.shadow.mediation.api.FeedInteractionListener;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.display.config.DisplayConfig;
import com.fenvenex.shadow.mediation.source.ExpressFeedMaterial;
import com.fenvenex.shadow.mediation.source.MaterialImage;
import com.fenvenex.shadow.mediation.source.NativeFeedMaterial;
import com.fenvenex.shadow.widget.ExpressAdView;
import com.fenvenex.xm.XMAdStyle;
import com.fenvenex.xm.XMNativeAd;
import com.fenvenex.xm.common.AdData;
import com.fenvenex.xm.common.ImageLoader;
import com.fenvenex.xm.core.NativeAdImpl;
import com.fenvenex.xm.render.RenderConfig;
import com.fenvenex.xm.report.TimeoutReporter;

import java.util.List;

/**
 * 信息流素材实现
 */
public class ExpressAdSource extends ExpressFeedMaterial {

    /**
     * Null until the first getAdView call, so resumeVideo, pauseVideo and the visibility hooks do
     * nothing before the view exists.
     */
    private ExpressAdView adView;
    private NativeAdImpl ad;
    private RenderConfig renderConfig;

    public ExpressAdSource(XMNativeAd feedAd) {
        super(FeedAdInfoConverter.convert(feedAd));
        // The cast requires the SDK ad to be a NativeAdImpl; any other XMNativeAd fails here with
        // a ClassCastException.
        this.ad = (NativeAdImpl) feedAd;
        this.renderConfig = new RenderConfig(ad.getAdData(), null);
    }

    @Override
    public void setDisplayConfig(DisplayConfig config) {

    }

    @Override
    public int getMaterialType() {
        // Only the draw-video style is kept, as type 15. Every other style gives -1, which
        // FeedAdLoader uses to drop the ad.
        if (ad.getAdStyle() == XMAdStyle.DRAW_VIDEO) {
            return 15;
        }
        return -1;
    }

    @Override
    public View getAdView(Context context) {
        // Built once with the first context passed; later calls return the same view whatever
        // context they pass.
        if (adView == null) {
            adView = new ExpressAdView(context);
            adView.render(ad.getTemplate(), renderConfig);
        }
        return adView;
    }

    @Override
    public void registerViewForInteraction(Context context, ViewGroup container, List<View> clickViews,
                  List<View> creativeViews, View closeView, FeedInteractionListener listener) {
        setInteractionListener(new NativeFeedMaterial.ListenerAdapter(this, listener));

        // The exposure is counted when views are registered, before the SDK reports a show, so
        // each registration adds one.
        increaseExposedCount();
        ad.registerViewForInteraction(container, clickViews, creativeViews, new XMNativeAd.AdActionListener() {
            @Override
            public void onAdClicked(View view, XMNativeAd ad) {
                // Read at event time, so a listener set after registration still receives the
                // click.
                InteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdShow(XMNativeAd ad) {
                InteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
    }

    @Override
    public void showAdLabel(ImageView imageView, int corner) {
        if (imageView == null) {
            return;
        }

        // The view is made visible before a label image is chosen. Until a remote load finishes,
        // it keeps whatever drawable it already had.
        imageView.setVisibility(View.VISIBLE);

        AdData adData = ad.getAdData();
        if (adData != null) {
            String labelUrl = adData.getAdLabelUrl();
            if (!TextUtils.isEmpty(labelUrl)) {
                ImageLoader.getInstance().loadImage(imageView.getContext(), labelUrl, new ImageCallback() {
                    @Override
                    public void onSuccess(Drawable icon) {
                        imageView.setImageDrawable(icon);
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        // A failed remote load falls back to the bundled label, the same image
                        // used when no label URL exists.
                        imageView.setImageResource(R.drawable.adv_label);
                    }
                });
                return;
            }
        }

        imageView.setImageResource(R.drawable.adv_label);
    }

    @Override
    public void dealTimeOut(boolean success) {
        // The report carries the success flag, the current expiry state and the ad's uuid.
        String uuid = ad.getAdData().getUuid();
        TimeoutReporter.report(success, isExpired(), uuid);
    }

    @Override
    public void resumeVideo() {
        if (adView != null) {
            adView.resumePlay();
        }
    }

    @Override
    public void pauseVideo() {
        if (adView != null) {
            adView.pausePlay();
        }
    }

    @Override
    public void onViewVisible() {
        if (adView != null) {
            adView.resumePlay();
        }
    }

    @Override
    public void onViewInvisible() {
        if (adView != null) {
            adView.pausePlay();
        }
    }

    @Override
    public String getAdId() {
        return ad.getAdId();
    }

    @Override
    public List<MaterialImage> getImageList() {
        return null;
    }
}
