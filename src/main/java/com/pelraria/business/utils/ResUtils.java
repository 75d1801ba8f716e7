/*
 * Reads a string resource through the application context held in AppContextHolder.
 */
package com.pelraria.business.utils;

import com.pelraria.business.AppContextHolder;

public class ResUtils {

    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }
}
