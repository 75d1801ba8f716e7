/*
 * A MaterialView with its own layout that returns no InfoBar. Its three constructors pass straight
 * to MaterialView, so it can be created in code or inflated from XML, with or without a default
 * style attribute.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.util.AttributeSet;

import com.pelraria.haibu.R;
import com.fenvenex.shadow.mediation.display.MaterialView;
import com.fenvenex.shadow.mediation.display.infobar.InfoBar;

public class FullScreenRewardDialogMaterialView extends MaterialView {

    public FullScreenRewardDialogMaterialView(Context context) {
        super(context);
    }

    public FullScreenRewardDialogMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenRewardDialogMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InfoBar getInfoBar() {
        // Always returns null, so anything that asks this view for an info bar gets none.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cu;
    }
}
