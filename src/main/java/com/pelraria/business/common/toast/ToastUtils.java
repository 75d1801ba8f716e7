/*
 * Shows short toasts from a string resource or from text on the application context, so no
 * activity is needed.
 */
package com.pelraria.business.common.toast;

import android.widget.Toast;

import com.pelraria.business.AppContextHolder;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void show(int resId) {
        show(AppContextHolder.getContext().getText(resId));
    }

    public static void show(CharSequence msg) {
        Toast.makeText(AppContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
