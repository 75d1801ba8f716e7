/*
 * Adapts one SDK native ad into a native feed material whose title, description, icon, images,
 * expiry, template and ad id are read from the ad on each call. Download events are wired lazily:
 * the first registerDownloadListener call installs one DownloadListenerFactory callback on the ad.
 * Exposures are counted when the SDK reports a show. dealTimeOut, getTemplate and showAdLabel need
 * the ad to be a NativeAdImpl.
 */
package com.fenvenex.shadow.branch.source.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.Environment;
import com.fenvenex.shadow.base.image.ImageCallback;
import com.fenvenex.shadow.mediation.api.AdEventListener;
import com.fenvenex.shadow.mediation.api.FeedInteractionListener;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.display.config.DisplayConfig;
import com.fenvenex.shadow.mediation.source.MaterialImage;
import com.fenvenex.shadow.mediation.source.NativeFeedMaterial;
import com.fenvenex.xm.XMAdStyle;
import com.fenvenex.xm.XMImage;
import com.fenvenex.xm.XMNativeAd;
import com.fenvenex.xm.common.AdData;
import com.fenvenex.xm.common.ImageLoader;
import com.fenvenex.xm.core.NativeAdImpl;
import com.fenvenex.xm.download.DownloadCallback;
import com.fenvenex.xm.report.TimeoutReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 信息流素材实现
 */
public class NativeAdSource extends NativeFeedMaterial {

  /**
   * Null until a download listener is first registered; after that it is the one callback
   * installed on the ad.
   */
  private DownloadCallback downloadListener;
  private XMNativeAd ad;

  public NativeAdSource(XMNativeAd feedAd) {
    super(FeedAdInfoConverter.convert(feedAd));
    this.ad = feedAd;
  }

  private void ensureDownloadListener() {
    // The null check keeps later registrations from building and installing a second callback.
    if (downloadListener == null) {
      downloadListener = DownloadListenerFactory.createDownloadListener(this);
      ad.setDownloadCallback(downloadListener);
    }
  }

  @Override
  public int getMaterialType() {
    // Four styles map to material types: VIDEO to 3, LARGE_IMAGE to 4, SMALL_IMAGE to 2 and
    // DRAW_VIDEO to 9. Any other style gives -1, and NativeAdLoader drops that ad.
    int type = ad.getAdStyle();
    if (type == XMAdStyle.VIDEO) {
      return 3;
    } else if (type == XMAdStyle.LARGE_IMAGE) {
      return 4;
    } else if (type == XMAdStyle.SMALL_IMAGE) {
      return 2;
    } else if (type == XMAdStyle.DRAW_VIDEO) {
      return 9;
    }

    return -1;
  }

  @Override
  public void registerViewForInteraction(Context context, ViewGroup container, List<View> clickViews,
      List<View> creativeViews, View closeView, FeedInteractionListener listener) {
    setInteractionListener(new NativeFeedMaterial.ListenerAdapter(this, listener));

    ad.registerViewForInteraction(container, clickViews, creativeViews, new XMNativeAd.AdActionListener() {
      @Override
      public void onAdClicked(View view, XMNativeAd ad) {
        InteractionListener listener = getInteractionListener();
        if (listener != null) {
          listener.onAdClick();
        }
      }

      @Override
      public void onAdShow(XMNativeAd ad) {
        // Counted only when the SDK reports the show, so registering views that never appear adds
        // no exposure.
        increaseExposedCount();
        InteractionListener listener = getInteractionListener();
        if (listener != null) {
          listener.onAdShow();
        }
      }
    });
  }

  @Override
  public List<MaterialImage> getImageList() {
    // Never returns null: a null or empty image list gives an empty list. Otherwise each image's
    // URL, width and height are copied into a MaterialImage.
    List<XMImage> list = ad.getImageList();
    if (list != null && !list.isEmpty()) {
      List<MaterialImage> result = new ArrayList<>(list.size());
      for (XMImage imageInfo : list) {
        result.add(new MaterialImage(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight()));
      }
      return result;
    }
    return Collections.emptyList();
  }

  @Override
  public boolean isDownloadAd() {
    return ad.isAppAd();
  }

  @Override
  public String getIconUrl() {
    return ad.getIconUrl();
  }

  @Override
  public void dealTimeOut(boolean success) {
    String uuid = ((NativeAdImpl)ad).getAdData().getUuid();
    TimeoutReporter.report(success, isExpired(), uuid);
  }

  @Override
  public String getTitle() {
    String title = ad.getTitle();
    String description = ad.getDescription();
    // Both texts are passed so Environment can choose between them; getDescription hands over the
    // same pair.
    return Environment.get().pickTitle(title, description);
  }

  @Override
  public String getDescription() {
    String title = ad.getTitle();
    String description = ad.getDescription();
    return Environment.get().pickDescription(title, description);
  }

  @Override
  public boolean isExpired() {
    return ad.isExpired();
  }

  @Override
  public String getTemplate() {
    return ((NativeAdImpl)ad).getTemplate();
  }

  @Override
  public void registerDownloadListener(AdEventListener listener) {
    // The listener is added to the material's set first, then the SDK callback is installed, so
    // events after this call reach it.
    super.registerDownloadListener(listener);
    ensureDownloadListener();
  }

  @Override
  public void setCeffect(int ceffect) {
    ad.setCeffect(ceffect);
  }

  @Override
  public void showAdLabel(ImageView imageView, int corner) {
    if (imageView == null) {
      return;
    }

    int label = R.drawable.adv_label;
    // Corner value 1 picks the round label; any other value picks the plain one.
    if (1 == corner) {
      label = R.drawable.xm_adv_label_round;
    }
    // The default label is shown before any remote load, so the view is not blank while the load
    // runs. A failed load restores this same default.
    imageView.setImageResource(label);
    imageView.setVisibility(View.VISIBLE);

    AdData adData = ((NativeAdImpl)ad).getAdData();
    if (adData != null) {
      String labelUrl = adData.getAdLabelUrl();
      if (!TextUtils.isEmpty(labelUrl)) {
        // A separate local is needed because label is reassigned above, and the anonymous callback
        // can capture only effectively final locals.
        int defaultLabel = label;
        ImageLoader.getInstance().loadImage(imageView.getContext(), labelUrl, new ImageCallback() {
          @Override
          public void onSuccess(Drawable icon) {
            imageView.setImageDrawable(icon);
          }

          @Override
          public void onFailure(Exception ex) {
            imageView.setImageResource(defaultLabel);
          }
        });
        return;
      }
    }

    imageView.setImageResource(label);
  }

  @Override
  public String getAdId() {
    return ad.getAdId();
  }

  @Override
  public void setDisplayConfig(DisplayConfig config) {

  }
}
