/*
 * The operations RewardDialogs uses to configure a reward dialog: info, report flag, callback and
 * delay are set first. bindMaterial is called last, because in BaseRewardDialog it shows the
 * dialog.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.DialogInterface;

import com.fenvenex.shadow.mediation.source.Material;

/**
 * 抽象组件
 *
 */
public interface RewardDialogView {

    void setCallback(RewardDialogCallback listener);

    void bindInfo(RewardDialogConfig info);

    void bindMaterial(Material material);

    void setReportEnabled(boolean reportEnabled);

    /**
     * Same signature as Dialog's method, so Dialog subclasses satisfy it with the inherited
     * implementation.
     */
    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void setDelay(int delay);
}
