/*
 * Builds the record of a platform's answer, with result counts, codes, timings and the titles,
 * descriptions, ids and download URLs it carried, each paired by position with its key in
 * ReportEvent.
 */
package com.fenvenex.shadow.mediation.report;

/**
 * A platform's answer to a request.
 */
public class ResponseEvent extends ReportEvent {

    /**
     * resultCode, resultCount and the long timings are always reported, e.g. loadDuration 320
     * gives loadduration=320; any of titles, descs, adIds or downloadUrls passed as null is
     * missing from the parameters rather than sent empty.
     */
    public ResponseEvent(String eventType, String slotId, String platform, int requestCount, String pageType,
            int resultCount, long loadDuration, String positionId, long requestTime, int resultCode,
            String resultMessage, String requestId, String traceId, String showMode, String sceneId, String groupId,
            String slotType, String appTypeId, String titles, String descs, String adIds, String downloadUrls,
            int requestType, long responseTime, String responseDetail, int retryCount, int bucket, String strategyId,
            String extInfo) {
        super("eventtype,slotid,platform,requestcount,pagetype,resultcount,loadduration,positionid,"
                + "requesttime,resultcode,resultmessage,requestid,traceid,showmode,sceneid,groupid,slottype,"
                + "apptypeid,titles,descs,adids,downloadurls,requesttype,responsetime,responsedetail,"
                + "retrycount,bucket,strategyid,extinfo",
                eventType, slotId, platform, requestCount, pageType, resultCount, loadDuration, positionId,
                requestTime, resultCode, resultMessage, requestId, traceId, showMode, sceneId, groupId, slotType,
                appTypeId, titles, descs, adIds, downloadUrls, requestType, responseTime, responseDetail, retryCount,
                bucket, strategyId, extInfo);
    }
}
