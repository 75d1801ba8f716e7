/*
 * A text view that serves as an InfoBar. setSource writes the source string as the view's text.
 * Each download and install callback it overrides is empty, so the bar's text never changes with
 * download progress or state.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fenvenex.shadow.mediation.callback.DownloadListener;
import com.fenvenex.shadow.mediation.display.infobar.InfoBar;

public class TaskRewardDialogInfoBar extends AppCompatTextView implements InfoBar {

    public TaskRewardDialogInfoBar(Context context) {
        super(context);
    }

    public TaskRewardDialogInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskRewardDialogInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSource(String source) {
        // A null source leaves the view showing empty text.
        setText(source);
    }

    @Override
    public void setDownloadListener(DownloadListener callback) {

    }

    @Override
    public void onDownloadProgress(int progress) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadFinished() {

    }

    @Override
    public void onDownloadPaused(int progress) {

    }

    @Override
    public void onInstalled() {

    }

    @Override
    public void onDownloadFailed(int progress) {

    }

}
