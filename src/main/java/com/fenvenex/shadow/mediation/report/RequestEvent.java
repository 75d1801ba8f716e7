/*
 * Builds the record of a request sent to a platform, pairing the keys with the arguments by
 * position in ReportEvent.
 */
package com.fenvenex.shadow.mediation.report;

/**
 * A request sent to a platform.
 */
public class RequestEvent extends ReportEvent {

    public RequestEvent(String eventType, String slotId, String platform, int requestCount, String pageType,
            String positionId, int retryCount, String requestId, String traceId, String showMode, String sceneId,
            String slotType, String appTypeId, String loadModeText, String tag, int requestType, long requestTime,
            int bucket, String strategyId, String extInfo) {
        // requestTime is a long reported as its decimal text, e.g. 1500 gives requesttime=1500;
        // requestCount, retryCount, requestType and bucket are always present, even when 0.
        super("eventtype,slotid,platform,requestcount,pagetype,positionid,retrycount,requestid,traceid,"
                + "showmode,sceneid,slottype,apptypeid,loadmodetext,tag,requesttype,requesttime,bucket,"
                + "strategyid,extinfo",
                eventType, slotId, platform, requestCount, pageType, positionId, retryCount, requestId, traceId,
                showMode, sceneId, slotType, appTypeId, loadModeText, tag, requestType, requestTime, bucket,
                strategyId, extInfo);
    }
}
