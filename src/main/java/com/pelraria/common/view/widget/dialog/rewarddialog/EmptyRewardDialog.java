/*
 * Implements RewardDialogView with nothing to show. Info, the report flag and the delay are
 * ignored. The stored callback and dismiss listener are called straight from bindMaterial, so both
 * must be set before bindMaterial is called.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.DialogInterface;

import com.fenvenex.shadow.mediation.source.Material;

/**
 * A special pop without a material shows nothing: on bindMaterial it ends at once, with onClose and
 * then the dismiss listener.
 */
public class EmptyRewardDialog implements RewardDialogView {

    private RewardDialogCallback callback;
    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public void setCallback(RewardDialogCallback listener) {
        this.callback = listener;
    }

    @Override
    public void bindInfo(RewardDialogConfig info) {
    }

    @Override
    public void bindMaterial(Material material) {
        if (callback != null) {
            callback.onClose();
        }
        if (onDismissListener != null) {
            // The listener receives null as its DialogInterface, so it must not use its argument.
            onDismissListener.onDismiss(null);
        }
    }

    @Override
    public void setReportEnabled(boolean reportEnabled) {
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void setDelay(int delay) {
    }
}
