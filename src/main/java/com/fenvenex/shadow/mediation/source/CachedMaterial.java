/*
 * Contract for a cached ad item that the pools and loader in this package sort, expire, expose and
 * price. PriorityMaterialPool orders items by the weight in the request context set through
 * setRequestContext and drops those that are expired or exposed. When it hands an item out, it
 * calls onBiddingWin with the price it derives.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;
import android.os.Handler;

import com.fenvenex.shadow.mediation.api.AdEventListener;
import com.fenvenex.shadow.mediation.api.AdItem;
import com.fenvenex.shadow.mediation.api.MaterialPool;
import com.fenvenex.shadow.mediation.report.ImpressionTracker;
import com.fenvenex.xm.XMClickInfo;

/**
 * 缓存物料
 */
public interface CachedMaterial extends AdItem {

    /**
     * 获取广告类型
     */
    int getAdType();

    String getMaterialId();

    void setRequestContext(AdRequest requestContext);

    boolean isExpired();

    /**
     * 是否已经曝光过
     */
    boolean isExposed();

    /**
     * 资源注册下载监听
     *
     * @param listener 下载事件监听
     */
    void registerDownloadListener(AdEventListener listener);

    int getAdPlayableType();

    /**
     * 处理过期逻辑
     */
    void dealTimeOut(boolean isNewAdArrived);


    /**
     * When this is true, ActivityPool ties the item to getHostActivity and drops it once that
     * Activity is destroyed or no longer alive.
     */
    boolean shouldRecycleWithActivityLifecycle();

    void setIsFromQueue(boolean isFromQueue);

    /**
     * 资源竞价成功
     */
    void onBiddingWin(int biddingWinMaterialPrice);

    int getLowerEcpm();

    void updateLastPickedTime();


    boolean isPlayable();

    void setReportDownloadListener(ImpressionTracker checker);

    void recoverPreExposure(Handler handler, long delay, MaterialPool pool);

    Activity getHostActivity();

    XMClickInfo getXMClickInfo();
}
