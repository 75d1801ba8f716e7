/*
 * Lazily creates one Handler bound to the main looper; synchronized getHandler keeps concurrent
 * first calls from creating two.
 */
package com.pelraria.lib.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One shared Handler on the main looper.
 */
public class HandlerProvider {

    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
