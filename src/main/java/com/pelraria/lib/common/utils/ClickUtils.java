package com.pelraria.lib.common.utils;

import android.os.SystemClock;

public class ClickUtils {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    /**
     * False for a click that follows the last accepted one within half a second.
     */
    public static boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
