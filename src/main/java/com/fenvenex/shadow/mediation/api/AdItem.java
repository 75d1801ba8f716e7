/*
 * Read view of a loaded ad for reporting: its request context, cache key, creative text and links,
 * extra parameters and the raw XM entity. The only changing call is increaseClickCount, whose
 * effect getClickCount reads back; how the count is kept is left to implementations.
 */
package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.AdItemInfo;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.xm.entity.AbsAdvEntity;

import java.util.List;
import java.util.Map;

/**
 * What reporting reads from a loaded ad.
 */
public interface AdItem {

    AdRequest getRequestContext();

    String getCacheKey();

    String getTitle();

    String getDescription();

    boolean isFromQueue();

    String getAdId();

    int getMaterialType();

    String getImageUrl();

    List<AdItemInfo> getItemInfoList();

    String getIconUrl();

    String getLabel();

    String getAppName();

    String getPackageName();

    String getDownloadUrl();

    String getDeepLink();

    Map<String, String> getExtraParameters();

    AbsAdvEntity getAbsAdvEntity();

    boolean isVideoCompleted();

    void increaseClickCount();

    int getClickCount();
}
