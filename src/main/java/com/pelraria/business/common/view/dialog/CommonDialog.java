/*
 * Builds an AlertDialog with a message and cancel and confirm buttons whose clicks call the given
 * listener; the private constructor leaves create as the only way to make one.
 */
package com.pelraria.business.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A two-button confirm dialog.
 */
public class CommonDialog extends AlertDialog {

    public interface OnDialogClickListener {
        void onCancel();

        void onConfirm();
    }

    private CommonDialog(Context context) {
        super(context);
    }

    /**
     * listener must be non-null, since each button calls it directly; the caller still has to show
     * the dialog.
     */
    public static CommonDialog create(Context context, String message, String cancelText, String confirmText,
                                      final OnDialogClickListener listener) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setMessage(message);
        // A button click also dismisses the dialog, as AlertDialog does by default.
        dialog.setButton(BUTTON_NEGATIVE, cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onCancel();
            }
        });
        dialog.setButton(BUTTON_POSITIVE, confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onConfirm();
            }
        });
        return dialog;
    }
}
