/*
 * Builds the record of one ad click: the constructor hands ReportEvent a comma-separated key list
 * and the values in the same order, and ReportEvent pairs them by position into an
 * insertion-ordered map that StatEvent returns as form parameters.
 */
package com.fenvenex.shadow.mediation.report;

/**
 * A click event of an ad.
 */
public class ClickEvent extends ReportEvent {

    /**
     * Primitive and boolean arguments box to non-null objects, so clickCount, clickX, clickY, ecpm
     * and clickType always appear, 0 and false included; only a null String argument drops its
     * key.
     */
    public ClickEvent(String eventType, String slotId, String platform, String pageType, String pageNum,
            String index, String title, String desc, int clickCount, String positionId, boolean fromQueue,
            String adId, int materialType, String imageUrl, String infoJson, String iconUrl, String label,
            String appName, String downloadUrl, String packageName, String deepLink, int dialogStyle,
            String requestId, String traceId, String cacheKey, String slotType, String appTypeId,
            String loadModeText, String tag, int requestType, String name, String preloadText, long closeTime,
            long duration, long duration2, int clickX, int clickY, String durationText, String showMode,
            String sceneId, String xText, String yText, int bucket, String strategyId, String extInfo, int ecpm,
            int clickType) {
        // The i-th key names the i-th value, so a new field needs its key at the matching place in
        // this list; for example clickX 540 gives clickx=540, and a key added without its value
        // makes ReportEvent read past the end of the value array and throw.
        super("eventtype,slotid,platform,pagetype,pagenum,index,title,desc,clickcount,positionid,"
                + "fromqueue,adid,materialtype,imageurl,infojson,iconurl,label,appname,downloadurl,"
                + "packagename,deeplink,dialogstyle,requestid,traceid,cachekey,slottype,apptypeid,"
                + "loadmodetext,tag,requesttype,name,preloadtext,closetime,duration,duration2,clickx,clicky,"
                + "durationtext,showmode,sceneid,xtext,ytext,bucket,strategyid,extinfo,ecpm,clicktype",
                eventType, slotId, platform, pageType, pageNum, index, title, desc, clickCount, positionId,
                fromQueue, adId, materialType, imageUrl, infoJson, iconUrl, label, appName, downloadUrl, packageName,
                deepLink, dialogStyle, requestId, traceId, cacheKey, slotType, appTypeId, loadModeText, tag,
                requestType, name, preloadText, closeTime, duration, duration2, clickX, clickY, durationText,
                showMode, sceneId, xText, yText, bucket, strategyId, extInfo, ecpm, clickType);
    }
}
