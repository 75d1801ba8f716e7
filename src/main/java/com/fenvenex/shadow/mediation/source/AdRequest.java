package com.fenvenex.shadow.mediation.source;

import com.fenvenex.xm.optimize.OptimizeStrategy;

import java.util.Map;

/**
 * The context of one request to one platform; it travels with each material loaded for it and feeds the reports.
 */
public class AdRequest implements Cloneable {

    public String slotId, slotType, appTypeId, platform, pageType, sourcePageType, positionId, requestId, traceId, tag;
    public String showMode, sceneId, strategyId, extInfo, groupId, responseDetail, mediaId, channel;
    public String subChannel, clientId, cacheKey, appId, tagId, subType, deviceId, placementId, group, encodedKey;
    public String extAppId, gameType, except, deviceFlag, appListInfo, finishedState, materialIds, errorMessage;
    public String newsType, userTag;
    public String keywords, category;
    public int loadMode, requestType, queueSize, queueIndex, preloadState, retryCount, bucket, requestCount;
    public int clickType, count, adType, level, weight, materialCount, adPlayableType;
    public int errorCode, slotWidth, slotHeight, position, subPosition, renderType, rewardType;
    public int pageIndex;
    public long showTime, requestTime, responseTime;
    public boolean vivoStyle;
    public Map<String, String> extra;
    public OptimizeStrategy optimizeStrategy;

    /** A copy of this context for one of the materials loaded for it. */
    public AdRequest copy() {
        try {
            return (AdRequest) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
