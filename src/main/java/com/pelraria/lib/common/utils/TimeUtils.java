/*
 * Formats seconds as zero-padded mm:ss with US-locale digits; 125 gives 02:05.
 */
package com.pelraria.lib.common.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * Seconds as mm:ss.
     */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
