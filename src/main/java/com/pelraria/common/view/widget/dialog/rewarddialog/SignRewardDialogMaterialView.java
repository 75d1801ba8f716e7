/*
 * A MaterialView with its own layout whose close view is injected through setCloseView rather than
 * found in the layout. getCloseView returns whatever view was last set, and null until something
 * is set.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelraria.haibu.R;
import com.fenvenex.shadow.mediation.display.MaterialView;

/**
 * 奖励弹框 材料view
 */
public class SignRewardDialogMaterialView extends MaterialView {

    /**
     * Set only through setCloseView, and null by default.
     */
    private View mCloseView;

    public SignRewardDialogMaterialView(Context context) {
        super(context);
    }

    public SignRewardDialogMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignRewardDialogMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCloseView(View view) {
        this.mCloseView = view;
    }

    @Override
    public View getCloseView() {
        return mCloseView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gd;
    }
}
