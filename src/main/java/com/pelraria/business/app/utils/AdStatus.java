package com.pelraria.business.app.utils;

import com.pelraria.business.common.storage.prefs.SharedPrefsStore;

/**
 * The app-wide ad switch, kept in the app's prefs (off until something stores true).
 */
public class AdStatus {

    public static boolean isAdDisabled() {
        return SharedPrefsStore.getBoolean("key_ad_disabled", false);
    }
}
