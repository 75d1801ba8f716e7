/*
 * A BaseRewardDialog that differs only by layout. createDialogByStyle picks it when the stored
 * style is 2, which is the default.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelraria.haibu.R;

public class SimpleRewardDialog extends BaseRewardDialog {

    public SimpleRewardDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cg;
    }
}
