/*
 * Collects the title, coins and size through its setters; setMaterial then builds a
 * PrefaceBaseDialog around a SignRewardDialogMaterialView, binds the material when there is one,
 * and shows the dialog. Every field is read when setMaterial runs except callback, which is read
 * at dismiss time, so setCallback still works after the dialog is shown.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvenex.shadow.mediation.display.DisplayConfig;
import com.fenvenex.shadow.mediation.source.Material;
import com.pelraria.business.prefaceio.PrefaceBaseDialog;
import com.pelraria.haibu.R;

/**
 * The check-in reward dialog: the reward title over the ad (layout gd), sized in dp. setMaterial
 * shows it; Callback.onResult runs once it is closed.
 */
public class RewardDialogBuilder {

    public interface Callback {
        void onResult();
    }

    private final Context context;
    private String title;
    private int coins;
    private int width;
    private int height;
    private Callback callback;

    public RewardDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * The check-in dialog sends no reports, like BaseRewardDialog.
     */
    public RewardDialogBuilder setReportEnabled(boolean reportEnabled) {
        // Ignores its argument and returns this only so calls can chain.
        return this;
    }

    /**
     * Shares the height field with setSize, so whichever of the two runs last sets the height.
     */
    public RewardDialogBuilder setRewardInfo(String title, int coins, int height) {
        this.title = title;
        this.coins = coins;
        this.height = height;
        return this;
    }

    public RewardDialogBuilder setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMaterial(Material material) {
        final Dialog dialog = new PrefaceBaseDialog(context, R.style.dk);
        SignRewardDialogMaterialView view = new SignRewardDialogMaterialView(context);
        TextView titleView = view.findViewById(R.id.qf);
        // Without a title, the fu string is formatted with the coin count.
        titleView.setText(TextUtils.isEmpty(title) ? context.getString(R.string.fu, coins) : title);
        View closeView = view.findViewById(R.id.ac);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With a material, bindView takes the close view over: it dismisses the dialog and tells the ad.
        view.setCloseView(closeView);
        // Sizes are in dp: a width of 300 at density 3.0 gives 900 px, truncated by the int cast.
        // A width never set stays 0.
        float density = context.getResources().getDisplayMetrics().density;
        dialog.setContentView(view, new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
        // Back presses cannot close it, so it closes only through dismiss calls such as the close
        // view's.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs on every dismissal, whichever path closed the dialog.
                if (callback != null) {
                    callback.onResult();
                }
            }
        });
        if (material != null) {
            DisplayConfig dc = new DisplayConfig();
            dc.context = context;
            dc.dialog = dialog;
            material.bindView(view, dc, null);
        }
        dialog.show();
    }
}
