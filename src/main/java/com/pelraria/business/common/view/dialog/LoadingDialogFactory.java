/*
 * Makes a new LoadingDialog for the context; the caller shows it.
 */
package com.pelraria.business.common.view.dialog;

import android.content.Context;

public class LoadingDialogFactory {

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }
}
