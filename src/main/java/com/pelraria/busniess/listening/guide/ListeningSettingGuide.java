/*
 * Shows a titled alert with an OK button that only dismisses it.
 */
package com.pelraria.busniess.listening.guide;

import android.app.AlertDialog;
import android.content.Context;

import com.pelraria.haibu.R;

/**
 * The one-time hint that points listeners at the listening settings.
 */
public class ListeningSettingGuide {

    public static void show(Context context) {
        // The alert appears on every call; keeping it to one time is left to the callers.
        new AlertDialog.Builder(context)
                .setTitle(R.string.listening_setting_guide_title)
                .setMessage(R.string.listening_setting_guide_message)
                .setPositiveButton(R.string.listening_setting_guide_ok, null)
                .show();
    }
}
