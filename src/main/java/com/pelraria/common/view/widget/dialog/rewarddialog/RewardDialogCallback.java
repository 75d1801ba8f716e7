package com.pelraria.common.view.widget.dialog.rewarddialog;

/**
 * Show and close of a reward dialog.
 */
public interface RewardDialogCallback {

    void onShow();

    void onClose();
}
