/*
 * Typed static get and put helpers over one private prefs file, opened through the application
 * context on every call; each get takes a default for an absent key.
 */
package com.pelraria.business.common.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelraria.business.AppContextHolder;

/**
 * The app's SharedPreferences, one file for every key.
 */
public class SharedPrefsStore {

    private static SharedPreferences prefs() {
        // Depends on AppContextHolder being set; Android caches the opened file, so opening it
        // again on each call stays cheap.
        return AppContextHolder.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes the file in the background, so a read right
        // after sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
