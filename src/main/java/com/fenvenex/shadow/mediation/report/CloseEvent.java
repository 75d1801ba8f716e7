/*
 * Builds the record of an ad close, pairing each key with the argument at the same position
 * through ReportEvent.
 */
package com.fenvenex.shadow.mediation.report;

/**
 * A close event of an ad.
 */
public class CloseEvent extends ReportEvent {

    /**
     * retryCount, dialogStyle, materialType, requestType and fromQueue are primitives and always
     * reported; null Strings such as an absent deepLink or videoCompletedText are left out of the
     * map.
     */
    public CloseEvent(String eventType, String adId, String desc, String title, String showMode, String downloadUrl,
            String slotType, String appTypeId, String positionId, String imageUrl, String deepLink, String appName,
            String requestId, String iconUrl, String index, int materialType, String infoJson, boolean fromQueue,
            String preloadText, String traceId, String packageName, String pageNum, String platform, String sceneId,
            String pageType, String name, int retryCount, int dialogStyle, String slotId, String label,
            String loadModeText, String tag, int requestType, String videoCompletedText, String durationText,
            String xText, String yText, String strategyId) {
        // The key order follows this constructor's own argument order, not ClickEvent's: adid is
        // the second key because adId is the second argument, and swapping two keys would send
        // each value under the other's name.
        super("eventtype,adid,desc,title,showmode,downloadurl,slottype,apptypeid,positionid,imageurl,"
                + "deeplink,appname,requestid,iconurl,index,materialtype,infojson,fromqueue,preloadtext,"
                + "traceid,packagename,pagenum,platform,sceneid,pagetype,name,retrycount,dialogstyle,slotid,"
                + "label,loadmodetext,tag,requesttype,videocompletedtext,durationtext,xtext,ytext,strategyid",
                eventType, adId, desc, title, showMode, downloadUrl, slotType, appTypeId, positionId, imageUrl,
                deepLink, appName, requestId, iconUrl, index, materialType, infoJson, fromQueue, preloadText,
                traceId, packageName, pageNum, platform, sceneId, pageType, name, retryCount, dialogStyle, slotId,
                label, loadModeText, tag, requestType, videoCompletedText, durationText, xText, yText, strategyId);
    }
}
