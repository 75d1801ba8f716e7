/*
 * A MaterialView that only supplies its own layout resource. Unlike the first full-screen variant,
 * it keeps MaterialView's own getInfoBar. Its constructors allow creation in code or from XML.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.util.AttributeSet;

import com.pelraria.haibu.R;
import com.fenvenex.shadow.mediation.display.MaterialView;

public class FullScreenRewardDialogMaterialView2 extends MaterialView {

    public FullScreenRewardDialogMaterialView2(Context context) {
        super(context);
    }

    public FullScreenRewardDialogMaterialView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenRewardDialogMaterialView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cv;
    }
}
