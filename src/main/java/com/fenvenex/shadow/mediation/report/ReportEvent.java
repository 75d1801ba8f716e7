package com.fenvenex.shadow.mediation.report;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics event: its fields by name, in constructor order; absent values are left out.
 */
public abstract class ReportEvent {

    final Map<String, String> fields = new LinkedHashMap<>();

    ReportEvent(String keys, Object... values) {
        String[] names = keys.split(",");
        for (int i = 0; i < names.length; i++) {
            if (values[i] != null) {
                fields.put(names[i], String.valueOf(values[i]));
            }
        }
    }
}
