/*
 * Adapts one SDK splash ad into a splash material whose display fields come from
 * DrawAdInfoConverter. show counts an exposure and asks the SDK to display the ad. Clicks and
 * shows go both to the material's interaction listener and to the listener given to show. A skip
 * reaches only the given listener, as a dismiss.
 */
package com.fenvenex.shadow.branch.source.adapter;

import android.app.Activity;

import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.api.SplashInteractionListener;
import com.fenvenex.shadow.mediation.source.BaseSplashMaterial;
import com.fenvenex.xm.XMSplashAd;
import com.fenvenex.xm.core.SplashAdImpl;
import com.fenvenex.xm.report.TimeoutReporter;

/**
 * 开屏素材实现
 */
public class SplashAdSource extends BaseSplashMaterial {

  private XMSplashAd splashAd;

  public SplashAdSource(XMSplashAd splashAd) {
    super(DrawAdInfoConverter.convert(splashAd));
    this.splashAd = splashAd;
  }

  @Override
  public void show(Activity activity, SplashInteractionListener listener) {
    // Counted before the SDK displays anything, so each show call adds one exposure even if no
    // show event follows.
    increaseExposedCount();

    splashAd.show(activity, new XMSplashAd.AdActionListener() {
      @Override
      public void onAdClicked() {
        InteractionListener callback = getInteractionListener();
        if (callback != null) {
          callback.onAdClick();
        }

        if (listener != null) {
          listener.onAdClick();
        }
      }

      @Override
      public void onAdShow() {
        InteractionListener callback = getInteractionListener();
        if (callback != null) {
          callback.onAdShow();
        }

        if (listener != null) {
          listener.onAdShow();
        }
      }

      @Override
      public void onAdSkip() {
        if (listener != null) {
          listener.onAdDismiss();
        }
      }

      @Override
      public void onAdTimeOver() {

      }
    });
  }

  @Override
  public int getMaterialType() {
    // Fixed at 3 for every splash ad, and isDownloadAd is always false.
    return 3;
  }

  @Override
  public boolean isDownloadAd() {
    return false;
  }

  @Override
  public void dealTimeOut(boolean success) {
    // The cast requires the splash ad to be a SplashAdImpl.
    String uuid = ((SplashAdImpl) splashAd).getAdData().getUuid();
    TimeoutReporter.report(success, isExpired(), uuid);
  }

  @Override
  public String getAdId() {
    return splashAd.getAdId();
  }
}
