/*
 * A MaterialView with its own layout that can also set two labels from a Material.
 * DataRewardDialog calls setData after the dialog has been shown.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelraria.haibu.R;
import com.fenvenex.shadow.mediation.display.MaterialView;
import com.fenvenex.shadow.mediation.source.Material;

public class FullScreenRewardDialogMaterialView3 extends MaterialView {

    public FullScreenRewardDialogMaterialView3(Context context) {
        super(context);
    }

    public FullScreenRewardDialogMaterialView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenRewardDialogMaterialView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cw;
    }

    /**
     * The click label always gets a fixed affirmative text. The action label shows download text
     * when material.isDownloadAd() is true and open-link text otherwise. With a null material the
     * action label keeps whatever its layout gave it.
     */
    public void setData(Material material) {
        TextView actionTv = findViewById(R.id.a8);
        TextView clickTv = findViewById(R.id.a9);
        if (clickTv != null) {
            clickTv.setText("是");
        }
        if (material != null) {
            actionTv.setText(material.isDownloadAd() ? "立即下载" : "打开链接");
        }
    }
}
