/*
 * Holds one context for the static helpers; setContext stores the application context, not the one
 * passed in.
 */
package com.pelraria.business;

import android.content.Context;

public class AppContextHolder {

    private static Context context;

    public static void setContext(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
