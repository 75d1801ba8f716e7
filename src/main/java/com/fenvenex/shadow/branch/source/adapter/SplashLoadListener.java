/*
 * Receives the SDK's splash load result and posts it, as a task holding this listener, onto the
 * handler from Environment.getMainHandler(). The result is then handled there instead of on the
 * calling thread.
 */
package com.fenvenex.shadow.branch.source.adapter;

import com.fenvenex.shadow.base.Environment;
import com.fenvenex.shadow.mediation.api.MaterialCallback;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.xm.XMAdLoader;
import com.fenvenex.xm.XMSplashAd;

class SplashLoadListener implements XMAdLoader.SplashAdListener {

  /**
   * These three values are fixed at construction; each posted task is given this listener and,
   * with it, these values.
   */
  final SplashAdLoader loader;
  final MaterialCallback callback;
  final AdRequest request;

  SplashLoadListener(SplashAdLoader loader, MaterialCallback callback, AdRequest request) {
    this.loader = loader;
    this.callback = callback;
    this.request = request;
  }

  @Override
  public void onError(int code, String message) {
    Environment.get().getMainHandler().post(new SplashLoadErrorTask(this, code, message));
  }

  @Override
  public void onAdLoaded(XMSplashAd ad) {
    Environment.get().getMainHandler().post(new SplashLoadSuccessTask(this, ad));
  }
}
