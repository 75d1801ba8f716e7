/*
 * Keeps strings in the private "sdk_link" preferences file. Writes use apply, so getString sees
 * them at once while the disk write happens later.
 */
package app.link.util;

import android.content.Context;

/**
 * The SDK's stored strings, in one SharedPreferences file.
 */
public class SpUtils {

    private static final String NAME = "sdk_link";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
