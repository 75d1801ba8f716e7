/*
 * Turns ad lifecycle moments (request, response, show, click-side and close-side events, dismiss)
 * into statistics events. Each public static method reads an AdRequest context, and for item
 * events the AdItem that carries it, flattens their fields into a typed event object, wraps it in
 * StatEvent and hands it to Environment.get().report. Every method except reportAdDismiss first
 * calls shouldSkip, which drops the report when the context is missing or matched by the
 * MediationManager blocklist. The same conversions recur: item info lists become a JSON array
 * string, load mode and preload state become short text codes, and the source name defaults to the
 * string "null". The class keeps no state between calls.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.AdConstants;
import com.fenvenex.shadow.base.Environment;
import com.fenvenex.shadow.mediation.api.AdItem;
import com.fenvenex.shadow.mediation.splash.MediationManager;
import com.fenvenex.shadow.mediation.source.AdItemInfo;
import com.fenvenex.shadow.mediation.source.CachedMaterial;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.xm.XMClickInfo;
import com.fenvenex.xm.entity.AbsAdvEntity;
import com.fenvenex.xm.entity.AdvEntity;
import com.fenvenex.xm.model.AdvSourceInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AdReporter {

    /**
     * Reports that an item was displayed. A null item, a missing context or a blocked context
     * produces no event. The other fields are copied from the item or the context, or derived from
     * them below.
     */
    public static void reportAdShow(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        // The request context links the item back to the request that loaded it. Slot, page, trace
        // and timing data all come from it, not from the item.
        AdRequest context = adItem.getRequestContext();
        if (shouldSkip(context)) {
            return;
        }

        String eventType = Environment.get().getShowEventType();
        // shouldSkip returns true for a null context, so context is non-null from here on. The
        // later direct reads such as context.tag depend on that check having run first.
        String slotId = context == null ? null : context.slotId;
        String slotType = context == null ? null : context.slotType;
        String appTypeId = context == null ? null : context.appTypeId;
        String platform = context == null ? null : context.platform;
        String pageType = context == null ? null : context.pageType;
        String title = adItem.getTitle();
        String desc = adItem.getDescription();
        String positionId = context == null ? null : context.positionId;
        boolean fromQueue = adItem.isFromQueue();

        String adId = adItem.getAdId();
        int materialType = adItem.getMaterialType();
        String imageUrl = adItem.getImageUrl();
        List<AdItemInfo> infoList = adItem.getItemInfoList();

        // infoJson stays null when the list is null or empty, so an empty list is reported the
        // same way as no list. Otherwise each AdItemInfo's toJson result becomes one array
        // element; two infos give a two-element JSON array string.
        String infoJson = null;
        if (infoList != null && !infoList.isEmpty()) {
            JSONArray array = new JSONArray();

            for (int i = 0; i < infoList.size(); i++) {
                AdItemInfo info = infoList.get(i);
                array.put(info.toJson());
            }

            infoJson = array.toString();
        }

        String iconUrl = adItem.getIconUrl();
        String label = adItem.getLabel();

        String appName = adItem.getAppName();
        String packageName = adItem.getPackageName();
        String downloadUrl = adItem.getDownloadUrl();
        String deepLink = adItem.getDeepLink();

        String requestId = context == null ? "null" : context.requestId;

        // Page number, index and dialog style come from the item's free-form parameter map under
        // the keys pagenum, idx and dialogstyle. Without a map they stay null, null and 0; a
        // missing key is passed to Environment's toInt as null.
        Map<String, String> extraParameters = adItem.getExtraParameters();
        String pageNum = null;
        String index = null;
        int dialogStyle = 0;
        if (extraParameters != null) {
            pageNum = extraParameters.get("pagenum");
            index = extraParameters.get("idx");
            dialogStyle = Environment.get().toInt(extraParameters.get("dialogstyle"));
        }

        String traceId = context == null ? "null" : context.traceId;

        String cacheKey = null;
        int lowerEcpm = 0;

        // Only CachedMaterial items carry a cache key and a lower eCPM. Any other AdItem reports a
        // null key and 0.
        if (adItem instanceof CachedMaterial) {
            CachedMaterial material = (CachedMaterial) adItem;
            cacheKey = material.getCacheKey();
            lowerEcpm = material.getLowerEcpm();
        }

        // Load mode is reduced to three text codes: 1 gives "1", 2 gives "2", and every other
        // value, including the fallback 4, gives "3".
        int loadMode = context == null ? 4 : context.loadMode;
        String loadModeText = "3";
        if (loadMode == 1) {
            loadModeText = "1";
        } else if (loadMode == 2) {
            loadModeText = "2";
        }

        String tag = context.tag;

        int requestType = context.requestType;
        int queueSize = context.queueSize;
        int queueIndex = context.queueIndex;

        long showTime = context.showTime;
        // The delay is the time between the response arriving and the ad being shown, in the units
        // of the context's timestamps. For example, responseTime 1000 and showTime 1500 give 500.
        // It goes negative if showTime was never set later than responseTime.
        long showDelay = showTime - context.responseTime;

        // The literal string "null" is reported unless the entity is an AdvEntity whose source
        // info is present. In that case the source's name is used.
        String name = "null";

        // 获取广告来源信息
        AbsAdvEntity absAdvEntity = adItem.getAbsAdvEntity();
        if (absAdvEntity != null && absAdvEntity instanceof AdvEntity) {
            AdvEntity advEntity = (AdvEntity) absAdvEntity;
            AdvSourceInfo advSourceInfo = advEntity.getSourceInfo();
            if (advSourceInfo != null) {
                name = advSourceInfo.getName();
            }
        }

        // Preload state is tri-state: STATE_UNSET sends no value (null), STATE_ON sends "1", and
        // any other state sends "0".
        int preloadState = context.preloadState;
        String preloadText = null;
        if (preloadState == AdConstants.STATE_UNSET) {
            preloadText = null;
        } else if (preloadState == AdConstants.STATE_ON) {
            preloadText = "1";
        } else {
            preloadText = "0";
        }

        String showMode = context.showMode;
        int retryCount = context.retryCount;
        String sceneId = context.sceneId;
        int bucket = context.bucket;
        String strategyId = context.strategyId;
        String extInfo = context.extInfo;

        // Arguments are positional and many are Strings, so they must follow the ShowEvent
        // constructor's parameter order exactly. Swapping two String arguments still compiles but
        // reports the wrong fields.
        ShowEvent event = new ShowEvent(eventType, slotId, platform, pageType, pageNum, index, title, desc, positionId,
                fromQueue, adId, materialType, imageUrl, infoJson, iconUrl,
                label, appName, downloadUrl, packageName, deepLink, dialogStyle,
                requestId, traceId, loadModeText, cacheKey, slotType, appTypeId, tag, requestType, queueSize, queueIndex,
                showTime, showDelay, name, preloadText, showMode, retryCount, sceneId,
                bucket, strategyId, extInfo, lowerEcpm);

        Environment.get().report(new StatEvent(event));

    }

    /**
     * Reports that a request was issued. It reads only the context, so it can be called before any
     * item exists. A null or blocked context sends nothing.
     */
    public static void reportAdRequest(AdRequest context) {

        if (shouldSkip(context)) {
            return;
        }

        String eventType = Environment.get().getRequestEventType();

        String slotId = context.slotId;

        String slotType = context.slotType;
        String platform = context.platform;
        int requestCount = context.requestCount;
        String pageType = context.pageType;
        String positionId = context.positionId;
        int retryCount = context.retryCount;
        String requestId = context.requestId;
        String showMode = context.showMode;
        String sceneId = context.sceneId;
        String appTypeId = context.appTypeId;

        int requestType = context.requestType;

        // The load mode mapping is the same as in reportAdShow: 1 gives "1", 2 gives "2", anything
        // else gives "3". There is no null fallback here because shouldSkip has already rejected a
        // null context.
        int loadMode = context.loadMode;
        String loadModeText = "3";
        if (loadMode == 1) {
            loadModeText = "1";
        } else if (loadMode == 2) {
            loadModeText = "2";
        }

        String tag = context.tag;

        long requestTime = context.requestTime;


        int bucket = context.bucket;
        String strategyId = context.strategyId;
        String extInfo = context.extInfo;

        // The trace id is read inline from the context. The event carries the request time only;
        // response timing is reported separately by reportAdResponse.
        RequestEvent event = new RequestEvent(eventType, slotId, platform, requestCount, pageType, positionId, retryCount,
                requestId, context.traceId,
                showMode, sceneId, slotType, appTypeId,
                loadModeText, tag, requestType, requestTime, bucket, strategyId, extInfo);

        Environment.get().report(new StatEvent(event));

    }

    /**
     * Builds a CloseEvent tagged with Environment's close event type. Next to the usual item and
     * context fields it carries video completion, time on screen and the source's x/y values.
     */
    public static void reportAdClick(AdItem adItem) {

        if (adItem == null) {
            return;
        }
        AdRequest context = adItem.getRequestContext();
        if (shouldSkip(context)) {
            return;
        }

        // The event type comes from getCloseEventType and the payload is a CloseEvent. Any change
        // here must keep these consistent with whatever consumes that type.
        String eventType = Environment.get().getCloseEventType();

        String adId = adItem.getAdId();

        String desc = adItem.getDescription();
        String title = adItem.getTitle();

        String showMode = context.showMode;

        String downloadUrl = adItem.getDownloadUrl();
        String slotType = context.slotType;
        String appTypeId = context.appTypeId;
        String positionId = context.positionId;
        String imageUrl = adItem.getImageUrl();

        String deepLink = adItem.getDeepLink();
        String appName = adItem.getAppName();
        String requestId = context.requestId;
        String iconUrl = adItem.getIconUrl();

        Map<String, String> extraParameters = adItem.getExtraParameters();
        String pageNum = null;
        String index = null;
        int dialogStyle = 0;
        if (extraParameters != null) {
            pageNum = extraParameters.get("pagenum");
            index = extraParameters.get("idx");
            dialogStyle = Environment.get().toInt(extraParameters.get("dialogstyle"));
        }

        int materialType = adItem.getMaterialType();

        List<AdItemInfo> infoList = adItem.getItemInfoList();

        String infoJson = null;
        if (infoList != null && !infoList.isEmpty()) {
            JSONArray array = new JSONArray();

            for (int i = 0; i < infoList.size(); i++) {
                AdItemInfo info = infoList.get(i);
                array.put(info.toJson());
            }

            infoJson = array.toString();
        }

        boolean fromQueue = adItem.isFromQueue();


        String pageType = context.pageType;

        int requestType = context.requestType;

        int preloadState = context.preloadState;
        String preloadText = null;
        if (preloadState == AdConstants.STATE_UNSET) {
            preloadText = null;
        } else if (preloadState == AdConstants.STATE_ON) {
            preloadText = "1";
        } else {
            preloadText = "0";
        }

        String packageName = adItem.getPackageName();

        String platform = context.platform;
        String sceneId = context.sceneId;

        AbsAdvEntity absAdvEntity = adItem.getAbsAdvEntity();
        String name = "null";
        AdvSourceInfo advSourceInfo = null;

        if (absAdvEntity != null && absAdvEntity instanceof AdvEntity) {
            AdvEntity advEntity = (AdvEntity) absAdvEntity;
            // advSourceInfo is assigned inside the condition so it stays available below for the
            // x/y fields. name falls back to "null" when the source info is absent.
            name = (advSourceInfo = advEntity.getSourceInfo()) == null ? "null" : advSourceInfo.getName();
        }

        int retryCount = context.retryCount;
        String slotId = context.slotId;
        String label = adItem.getLabel();

        int loadMode = context.loadMode;
        // This is the same three-way load mode mapping as elsewhere, written as a nested
        // conditional.
        String loadModeText = (loadMode == 1) ? "1" : (loadMode == 2) ? "2" : "3";

        String tag = context.tag;
        boolean videoCompleted = adItem.isVideoCompleted();

        // Video completion is reported as "1" or "0" and is never null.
        String videoCompletedText = videoCompleted ? "1" : "0";

        String durationText = null;
        // Duration is sent only when requestType is 2. It is the milliseconds since showTime:
        // showTime 10000 and a current time of 25000 give 15000, which formatNumber turns into
        // text. For other request types it stays null.
        if (requestType == 2) {
            long videoDuration = System.currentTimeMillis() - context.showTime;
            durationText = Environment.get().formatNumber(videoDuration);
        }

        String xText = null;
        String yText = null;
        // x and y come from the source info and are formatted by different Environment helpers,
        // formatValue and formatNumber. Both stay null when there is no AdvEntity source info.
        if (advSourceInfo != null) {
            xText = Environment.get().formatValue(advSourceInfo.x);
            yText = Environment.get().formatNumber(advSourceInfo.y);
        }

        String strategyId = context.strategyId;

        CloseEvent event = new CloseEvent(eventType, adId, desc, title, showMode, downloadUrl, slotType, appTypeId,
                positionId, imageUrl, deepLink, appName, requestId, iconUrl, index, materialType, infoJson, fromQueue,
                preloadText, context.traceId,
                packageName, pageNum, platform, sceneId, pageType, name,
                retryCount, dialogStyle, slotId, label, loadModeText, tag, requestType, videoCompletedText, durationText,
                xText, yText, strategyId);

        Environment.get().report(new StatEvent(event));

    }

    /**
     * Reports the result of a load. The returned materials are summarised into comma-joined title,
     * description, ad id and download URL lists; counts, timing and error details are taken from
     * the context.
     */
    public static void reportAdResponse(AdRequest context, List<?> materials) {
        if (shouldSkip(context)) {
            return;
        }

        String titles;
        String descs;
        String adIds;
        String downloadUrls;
        // A null or empty material list reports the string "null" for all four joined fields.
        if (materials != null && !materials.isEmpty()) {
            StringBuilder titleBuilder = new StringBuilder();
            StringBuilder descBuilder = new StringBuilder();
            StringBuilder adIdBuilder = new StringBuilder();
            StringBuilder downloadUrlBuilder = new StringBuilder();
            Iterator<?> iterator = materials.iterator();
            while (iterator.hasNext()) {
                // Every element must be a CachedMaterial, or the cast throws ClassCastException
                // and nothing is reported. StringBuilder appends a null title or URL as the text
                // "null".
                AdItem material = (CachedMaterial) iterator.next();
                titleBuilder.append(material.getTitle());
                titleBuilder.append(",");
                descBuilder.append(material.getDescription());
                descBuilder.append(",");
                adIdBuilder.append(material.getAdId());
                adIdBuilder.append(",");
                downloadUrlBuilder.append(material.getDownloadUrl());
                downloadUrlBuilder.append(",");
            }

            // 去掉末尾的逗号
            String titleText = titleBuilder.toString();
            // Each value is appended followed by a comma, and the text is cut at the last comma.
            // Titles "A" and "B" give "A,B," and then "A,B".
            titles = titleText.length() > 0 && titleText.contains(",")
                    ? titleText.substring(0, titleText.lastIndexOf(",")) : "null";
            String descText = descBuilder.toString();
            descs = descText.length() > 0 && descText.contains(",")
                    ? descText.substring(0, descText.lastIndexOf(",")) : "null";
            String adIdText = adIdBuilder.toString();
            adIds = adIdText.length() > 0 && adIdText.contains(",")
                    ? adIdText.substring(0, adIdText.lastIndexOf(",")) : "null";
            String downloadUrlText = downloadUrlBuilder.toString();
            downloadUrls = downloadUrlText.length() > 0 && downloadUrlText.contains(",")
                    ? downloadUrlText.substring(0, downloadUrlText.lastIndexOf(",")) : "null";
        } else {
            titles = "null";
            descs = "null";
            adIds = "null";
            downloadUrls = "null";
        }

        String eventType = Environment.get().getResponseEventType();

        String slotId = context.slotId;
        String platform = context.platform;
        int requestCount = context.requestCount;
        String pageType = context.pageType;
        String positionId = context.positionId;
        // The reported result count comes from the context's materialCount, not from the size of
        // the materials list passed in.
        int resultCount = context.materialCount;
        long requestTime = context.requestTime;
        long responseTime = context.responseTime;
        // Load time is the response time minus the request time; a request at 2000 and a response
        // at 2750 give 750.
        long loadDuration = responseTime - requestTime;
        // Error code and message are copied as-is from the context, so a successful response
        // reports whatever values the context holds.
        int resultCode = context.errorCode;
        String resultMessage = context.errorMessage;
        String requestId = context.requestId;
        String showMode = context.showMode;
        String sceneId = context.sceneId;
        String appTypeId = context.appTypeId;
        int requestType = context.requestType;
        String groupId = context.groupId;
        String slotType = context.slotType;
        int bucket = context.bucket;
        String responseDetail = context.responseDetail;
        int retryCount = context.retryCount;
        String strategyId = context.strategyId;
        String extInfo = context.extInfo;

        ResponseEvent event = new ResponseEvent(eventType, slotId, platform, requestCount, pageType, resultCount,
                loadDuration, positionId, requestTime, resultCode, resultMessage, requestId, context.traceId,
                showMode, sceneId, groupId, slotType, appTypeId, titles, descs, adIds, downloadUrls,
                requestType, responseTime, responseDetail, retryCount, bucket, strategyId, extInfo);

        Environment.get().report(new StatEvent(event));
    }

    /**
     * Sends a minimal event with only platform, request type, app type and strategy. It calls
     * neither shouldSkip nor the blocklist and reads context fields directly, so the caller must
     * pass a non-null context.
     */
    public static void reportAdDismiss(AdRequest context) {
        String eventType = Environment.get().getDismissEventType();

        String appTypeId = context.appTypeId;
        String platform = context.platform;
        int requestType = context.requestType;
        String strategyId = context.strategyId;
        DismissEvent event = new DismissEvent(eventType, platform, requestType, appTypeId, strategyId);
        Environment.get().report(new StatEvent(event));
    }

    /**
     * Builds a ClickEvent tagged with Environment's click event type. It also raises the item's
     * click count and records click coordinates and time on screen.
     */
    public static void reportAdClose(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        AdRequest context = adItem.getRequestContext();
        if (shouldSkip(context)) {
            return;
        }

        String eventType = Environment.get().getClickEventType();

        String slotId = context==null?null:context.slotId;

        String slotType = context==null?null:context.slotType;
        String appTypeId = context==null?null:context.appTypeId;
        String platform = context==null?null:context.platform;
        String pageType = context==null?null:context.pageType;

        String title = adItem.getTitle();
        String desc = adItem.getDescription();
        // The count is increased before it is read, so the reported value includes this call.
        // Because the increase comes after the skip checks, items that are blocked or have no
        // context are never counted.
        adItem.increaseClickCount();
        int clickCount = adItem.getClickCount();

        String positionId = context==null?null:context.positionId;
        boolean fromQueue = adItem.isFromQueue();

        String adId = adItem.getAdId();
        int materialType = adItem.getMaterialType();
        String imageUrl = adItem.getImageUrl();
        List<AdItemInfo> infoList = adItem.getItemInfoList();

        String infoJson = null;
        if (infoList != null && !infoList.isEmpty()) {
            JSONArray array = new JSONArray();

            for (int i = 0; i < infoList.size(); i++) {
                AdItemInfo info = infoList.get(i);
                array.put(info.toJson());
            }

            infoJson = array.toString();
        }

        String iconUrl = adItem.getIconUrl();
        String label = adItem.getLabel();

        String appName = adItem.getAppName();
        String packageName = adItem.getPackageName();
        String downloadUrl = adItem.getDownloadUrl();
        String deepLink = adItem.getDeepLink();

        String requestId = context==null?"null":context.requestId;

        Map<String, String> extraParameters = adItem.getExtraParameters();
        String pageNum = null;
        String index = null;
        int dialogStyle = 0;
        if (extraParameters != null) {
            pageNum = extraParameters.get("pagenum");
            index = extraParameters.get("idx");
            dialogStyle = Environment.get().toInt(extraParameters.get("dialogstyle"));
        }

        String traceId = context==null?"null":context.traceId;

        String cacheKey = null;

        int clickX = 0;
        int clickY = 0;
        int ecpm = 0;

        // For CachedMaterial items the click position is read from getXMClickInfo, which must be
        // non-null here because its getters are called directly. Other item types report position
        // 0,0, a null cache key and eCPM 0.
        if (adItem instanceof CachedMaterial) {
            CachedMaterial material = (CachedMaterial) adItem;
            cacheKey = material.getCacheKey();

            XMClickInfo xmClickInfo = material.getXMClickInfo();
            clickX = xmClickInfo.getX();
            clickY = xmClickInfo.getY();

            ecpm = material.getLowerEcpm();
        }

        String tag = context.tag;

        int loadMode = context.loadMode;
        String loadModeText = "3";
        if (loadMode == 1) {
            loadModeText = "1";
        } else if (loadMode == 2) {
            loadModeText = "2";
        }

        int requestType = context.requestType;

        AdvSourceInfo advSourceInfo = null;

        String name = "null";

        AbsAdvEntity absAdvEntity = adItem.getAbsAdvEntity();
        if (absAdvEntity != null && absAdvEntity instanceof AdvEntity) {
            AdvEntity advEntity = (AdvEntity) absAdvEntity;
            advSourceInfo = advEntity.getSourceInfo();
            if (advSourceInfo != null) {
                name = advSourceInfo.getName();
            }
        }

        String xText = null;
        String yText = null;
        if (advSourceInfo != null) {
            xText = Environment.get().formatValue(advSourceInfo.x);
            yText = Environment.get().formatNumber(advSourceInfo.y);
        }

        int preloadState = context.preloadState;
        String preloadText = null;
        if (preloadState == AdConstants.STATE_UNSET) {
            preloadText = null;
        } else if (preloadState == AdConstants.STATE_ON) {
            preloadText = "1";
        } else {
            preloadText = "0";
        }

        // Duration is measured from the context's showTime to now in milliseconds. The formatted
        // text version is filled only for requestType 2.
        long closeTime = System.currentTimeMillis();
        long duration = closeTime - context.showTime;

        String durationText = null;
        if (requestType == 2) {
            durationText = Environment.get().formatNumber(duration);
        }

        String showMode = context.showMode;
        String sceneId = context.sceneId;

        int bucket = context.bucket;
        String strategyId = context.strategyId;
        String extInfo = context.extInfo;

        // The click type is copied from the context and is not derived from the item.
        int clickType = context.clickType;

        ClickEvent event = new ClickEvent(eventType, slotId, platform, pageType, pageNum, index, title, desc, clickCount,
                positionId, fromQueue, adId, materialType, imageUrl, infoJson, iconUrl, label, appName, downloadUrl,
                packageName, deepLink, dialogStyle,
                requestId, traceId, cacheKey, slotType, appTypeId, loadModeText, tag, requestType,
                name,
                preloadText, closeTime, duration, duration,
                clickX, clickY, durationText, showMode, sceneId, xText, yText, bucket, strategyId, extInfo, ecpm,
                clickType);
        Environment.get().report(new StatEvent(event));

    }

    /**
     * Returns true, meaning do not report, for a null context. Otherwise the MediationManager
     * blocklist decides, using the context's mediaId, channel, requestType and pageType.
     */
    private static boolean shouldSkip(AdRequest context) {
        if (context == null) {
            return true;
        }
        MediationManager manager = MediationManager.getInstance();
        // 检查处于黑名单中 不进行上报
        return manager.getBlackBox().isBlocked(context.mediaId, context.channel, context.requestType, context.pageType);
    }

}
