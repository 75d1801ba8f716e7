/*
 * A BaseRewardDialog with its own layout. After the dialog is shown, it fills the ad view with
 * material-specific labels, but only when that view is a FullScreenRewardDialogMaterialView3.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelraria.haibu.R;
import com.fenvenex.shadow.mediation.display.MaterialView;
import com.fenvenex.shadow.mediation.source.Material;

public class DataRewardDialog extends BaseRewardDialog {

    public DataRewardDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ch;
    }

    @Override
    protected void onBindView(MaterialView adView, Material material) {
        // If the ad view is missing or is another MaterialView type, nothing extra is bound. The
        // material may be null here.
        if (adView instanceof FullScreenRewardDialogMaterialView3) {
            ((FullScreenRewardDialogMaterialView3) adView).setData(material);
        }
    }
}
