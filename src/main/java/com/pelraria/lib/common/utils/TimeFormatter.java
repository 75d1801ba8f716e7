package com.pelraria.lib.common.utils;

import java.util.Calendar;

public class TimeFormatter {

    /**
     * A time of day "HH:mm" as epoch millis today; 0 when it cannot be read.
     */
    public static long parseTimeMillis(String time) {
        try {
            String[] parts = time.split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
            calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        } catch (Exception e) {
            return 0;
        }
    }
}
