package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.app.Activity;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

/**
 * Loads an ad and shows the styled reward dialog with it, through
 * RewardDialogs.showRewardDialogWithCallback. The reward counts as verified once the dialog shows.
 */
public class RewardDialogHelper {

    public static void show(Activity activity, RewardDialogParams params, final RewardDialogListener listener) {
        RewardDialogConfig config = new RewardDialogConfig();
        config.slotKey = params.pageType;
        config.gameType = params.slotType;
        config.info = params.title;
        RewardDialogs.showRewardDialogWithCallback(activity, config, new RewardActionListener() {
            @Override
            public void onClose() {
                listener.onDismiss();
            }

            @Override
            public void onSuccess() {
                listener.onRewardVerified();
            }

            @Override
            public void onError(LoadMaterialError error) {
                listener.onLoadFailed(error);
            }
        });
    }
}
