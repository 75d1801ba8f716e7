/*
 * Builds the record of one ad show, with its creative fields plus queueSize, queueIndex, showTime,
 * showDelay and lowerEcpm, each paired by position with its key through ReportEvent.
 */
package com.fenvenex.shadow.mediation.report;

/**
 * A show of an ad.
 */
public class ShowEvent extends ReportEvent {

    /**
     * The int, long and boolean parameters are always reported, so queueIndex 0 and fromQueue
     * false are sent as 0 and false; only null Strings drop their key.
     */
    public ShowEvent(String eventType, String slotId, String platform, String pageType, String pageNum, String index,
            String title, String desc, String positionId, boolean fromQueue, String adId, int materialType,
            String imageUrl, String infoJson, String iconUrl, String label, String appName, String downloadUrl,
            String packageName, String deepLink, int dialogStyle, String requestId, String traceId,
            String loadModeText, String cacheKey, String slotType, String appTypeId, String tag, int requestType,
            int queueSize, int queueIndex, long showTime, long showDelay, String name, String preloadText,
            String showMode, int retryCount, String sceneId, int bucket, String strategyId, String extInfo,
            int lowerEcpm) {
        // Keys must follow the argument order exactly: lowerecpm is last because lowerEcpm is the
        // last argument, and removing a key without its argument shifts every later value under
        // the wrong name.
        super("eventtype,slotid,platform,pagetype,pagenum,index,title,desc,positionid,fromqueue,adid,"
                + "materialtype,imageurl,infojson,iconurl,label,appname,downloadurl,packagename,deeplink,"
                + "dialogstyle,requestid,traceid,loadmodetext,cachekey,slottype,apptypeid,tag,requesttype,"
                + "queuesize,queueindex,showtime,showdelay,name,preloadtext,showmode,retrycount,sceneid,"
                + "bucket,strategyid,extinfo,lowerecpm",
                eventType, slotId, platform, pageType, pageNum, index, title, desc, positionId, fromQueue, adId,
                materialType, imageUrl, infoJson, iconUrl, label, appName, downloadUrl, packageName, deepLink,
                dialogStyle, requestId, traceId, loadModeText, cacheKey, slotType, appTypeId, tag, requestType,
                queueSize, queueIndex, showTime, showDelay, name, preloadText, showMode, retryCount, sceneId, bucket,
                strategyId, extInfo, lowerEcpm);
    }
}
