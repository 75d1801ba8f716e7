/*
 * Builds the short record of a dismissed ad; requestType is always sent, the Strings only when
 * non-null.
 */
package com.fenvenex.shadow.mediation.report;

/**
 * A dismissed ad.
 */
public class DismissEvent extends ReportEvent {

    public DismissEvent(String eventType, String platform, int requestType, String appTypeId, String strategyId) {
        super("eventtype,platform,requesttype,apptypeid,strategyid",
                eventType, platform, requestType, appTypeId, strategyId);
    }
}
