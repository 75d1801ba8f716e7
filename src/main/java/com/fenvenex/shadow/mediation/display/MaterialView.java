package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.infobar.InfoBar;

/**
 * The view a material is bound into: it inflates getLayoutId() into itself, which holds the ad's
 * title (adv_title), description (adv_desc) and, where shown, its info bar (adv_info_bar).
 */
public abstract class MaterialView extends FrameLayout {

    public MaterialView(Context context) {
        this(context, null);
    }

    public MaterialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
    }

    public abstract int getLayoutId();

    public InfoBar getInfoBar() {
        return (InfoBar) findViewById(R.id.adv_info_bar);
    }

    /**
     * The view that closes the ad's dialog (DisplayConfig.dialog), or null when the dialog closes
     * itself.
     */
    public View getCloseView() {
        return null;
    }
}
