/*
 * A base dialog that passes the context and theme resource straight to Dialog.
 */
package com.pelraria.business.prefaceio;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's base dialog.
 */
public class PrefaceBaseDialog extends Dialog {

    public PrefaceBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
