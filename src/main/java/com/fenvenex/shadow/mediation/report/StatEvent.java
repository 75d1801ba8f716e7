package com.fenvenex.shadow.mediation.report;

import java.util.Map;

/**
 * The envelope Environment.report sends: the event's fields as form parameters.
 */
public class StatEvent {

    private final ReportEvent event;

    public StatEvent(ReportEvent event) {
        this.event = event;
    }

    public Map<String, String> getParams() {
        return event.fields;
    }
}
