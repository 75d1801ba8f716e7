/*
 * Reads and writes the login token in the app prefs; a non-empty token means the user is signed
 * in.
 */
package com.pelraria.business.app.utils;

import android.text.TextUtils;

import com.pelraria.business.common.storage.prefs.SharedPrefsStore;

/**
 * The signed-in user: signed in while a login token is stored.
 */
public class UserUtils {

    private static final String KEY_LOGIN_TOKEN = "key_login_token";

    public static boolean isLoggedIn() {
        // Because the default is empty, a missing token reads as signed out, and storing "" signs
        // the user out.
        return !TextUtils.isEmpty(getLoginToken());
    }

    public static String getLoginToken() {
        return SharedPrefsStore.getString(KEY_LOGIN_TOKEN, "");
    }

    public static void setLoginToken(String token) {
        SharedPrefsStore.putString(KEY_LOGIN_TOKEN, token);
    }
}
