/*
 * Wraps a material's interaction callbacks so that reporting and optimisation bookkeeping run
 * around the app's own optional listener. The show is reported once per proxy, while the show time
 * is refreshed on every show. Clicks are reported on every call. Dismiss and complete only forward
 * to the delegate.
 */
package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.report.AdReporter;
import com.fenvenex.xm.optimize.AdHelper;
import com.fenvenex.xm.optimize.db.OptimizeDao;

/**
 * 交互事件代理类
 */
class InteractionListenerProxy implements InteractionListener {

    /**
     * Set on the first onAdShow.
     */
    private boolean showReported = false;
    private Material material;
    private InteractionListener delegate;

    public InteractionListenerProxy(Material material) {
        this.material = material;
    }

    @Override
    public void onAdShow() {
        final AdRequest requestContext = material.getRequestContext();
        if (requestContext != null) {
            // The show time is refreshed on each show, unlike the one-time report below.
            requestContext.showTime = System.currentTimeMillis();
        }
        if (!showReported) {
            showReported = true;
            // 上报广告曝光
            AdReporter.reportAdShow(material);
            material.postPreExposureRunnable();
        }
        if (delegate != null) {
            delegate.onAdShow();
        }
        if (requestContext != null) {
            // The false here and the true passed in onAdClick tell a show apart from a click for
            // the same optimize strategy.
            OptimizeDao.getInstance().recordEvent(requestContext.optimizeStrategy, false);
            AdHelper.adUtils.optimize(material, requestContext.optimizeStrategy);
        }
    }

    public void setDelegate(InteractionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdClick() {
        // 更新可点击状态
        material.updateClickState();
        // 上报广告点击
        AdReporter.reportAdClick(material);
        if (delegate != null) {
            delegate.onAdClick();
        }
        if (material.getRequestContext() != null) {
            OptimizeDao.getInstance().recordEvent(material.getRequestContext().optimizeStrategy, true);
        }
    }

    @Override
    public void onAdDismiss() {
        if (delegate != null) {
            delegate.onAdDismiss();
        }
    }

    @Override
    public void onAdComplete() {
        if (delegate != null) {
            delegate.onAdComplete();
        }
    }
}
