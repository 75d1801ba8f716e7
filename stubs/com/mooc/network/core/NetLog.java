// Stand-in for the Volley-style network library com.mooc.network: its logger.
package com.mooc.network.core;

import android.util.Log;

import java.util.Locale;

public class NetLog {

    private static final String TAG = "NetLog";

    public static void logError(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }

    public static void logThrowable(Throwable t, String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args), t);
    }
}
