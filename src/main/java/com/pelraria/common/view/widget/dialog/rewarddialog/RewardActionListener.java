/*
 * RewardDialogHelper forwards these to its own listener as dismiss, reward verified and load
 * failed.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

/**
 * The outcome of RewardDialogs.showRewardDialogWithCallback.
 */
public interface RewardActionListener {

    void onClose();

    void onSuccess();

    void onError(LoadMaterialError error);
}
