/*
 * Builds a third-party impression record whose adEventType carries the numeric kind; version,
 * adEventType and bucket are primitives and always reported, while extJson, reserved and the other
 * Strings are dropped when null by ReportEvent's positional pairing.
 */
package com.fenvenex.shadow.mediation.report;

/**
 * A third-party impression event (1001 exposure, 1002/1003 click, 1004 close).
 */
public class ImpressionEvent extends ReportEvent {

    public ImpressionEvent(String eventType, int version, int adEventType, String extJson, String positionId,
            String slotType, String appTypeId, String slotId, String adId, String pageType, String reserved,
            String groupId, int bucket) {
        super("eventtype,version,adeventtype,extjson,positionid,slottype,apptypeid,slotid,adid,pagetype,"
                + "reserved,groupid,bucket",
                eventType, version, adEventType, extJson, positionId, slotType, appTypeId, slotId, adId, pageType,
                reserved, groupId, bucket);
    }
}
