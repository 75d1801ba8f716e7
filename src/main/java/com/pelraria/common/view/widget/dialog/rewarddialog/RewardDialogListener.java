/*
 * Callbacks through which the reward dialog reports a failed load, a verified reward or its
 * dismissal.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

/**
 * The outcome of RewardDialogHelper.show.
 */
public interface RewardDialogListener {

    void onLoadFailed(LoadMaterialError error);

    void onRewardVerified();

    void onDismiss();
}
