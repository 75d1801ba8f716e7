package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.view.View;

import com.pelraria.haibu.R;

/**
 * 普通弹框: the ordinary reward pop, with layout cf. With a delay (seconds) its close view appears
 * only that long after the show.
 */
public class PlainRewardDialog extends BaseRewardDialog {

    private int delay;

    public PlainRewardDialog(Context context) {
        super(context);
    }

    @Override
    public void setDelay(int delay) {
        this.delay = delay;
    }

    @Override
    public void show() {
        super.show();
        final View closeView = findViewById(R.id.ac);
        if (delay > 0 && closeView != null) {
            closeView.setVisibility(View.INVISIBLE);
            closeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, delay * 1000L);
        }
    }
}
