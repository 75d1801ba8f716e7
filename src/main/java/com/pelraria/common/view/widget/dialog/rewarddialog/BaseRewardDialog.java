/*
 * A full-screen reward dialog that shows a title and a coin line from a RewardDialogConfig and can
 * host an ad Material inside a MaterialView. The back key and outside touches cannot close it.
 * Callers first call bindInfo, setReportEnabled and setCallback, then bindMaterial. bindMaterial
 * binds any material to the ad view, shows the dialog, and then passes the view to the onBindView
 * hook. The report paths read the bound config and the report flag, so both must be set before
 * bindMaterial. Subclasses change the layout through getLayoutId and can add to the ad view
 * through onBindView.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.shadow.branch.widgets.CountCloseView2;
import android.shadow.branch.widgets.DrawableSpan;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelraria.business.prefaceio.PrefaceBaseDialog;
import com.pelraria.haibu.R;
import com.fenvenex.shadow.mediation.callback.InteractionListener;
import com.fenvenex.shadow.mediation.display.DisplayConfig;
import com.fenvenex.shadow.mediation.display.MaterialView;
import com.fenvenex.shadow.mediation.source.Material;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 抽象组件实现
 *
 */
public class BaseRewardDialog extends PrefaceBaseDialog implements RewardDialogView {

    /**
     * Told onClose after a tap on the close view has already dismissed the dialog. It may be null.
     */
    protected RewardDialogCallback listener;
    private ViewGroup rootView;
    private TextView titleView;
    private TextView coinView;
    /**
     * Null when the layout has no close view. In that case only code can dismiss the dialog, since
     * the dialog is not cancelable.
     */
    private View closeView;
    private MaterialView adView;

    /**
     * Holds the last non-null config passed to bindInfo. While it is null, reportEvent and
     * onAdClicked return early and getRewardCoins returns 0.
     */
    private RewardDialogConfig info;
    /**
     * Reporting is on by default and stays on unless setReportEnabled(false) runs before the
     * dialog is shown.
     */
    private boolean isReportEnabled = true;
    private boolean isFirstShow = true;
    /**
     * Null when the dialog is shown without an ad. bindMaterial stores the value even when it is
     * null.
     */
    private Material material;
    /**
     * The constructor's context, used to inflate the layout and to read strings, drawables and
     * colors.
     */
    private Context context;

    public BaseRewardDialog(@NonNull Context context) {
        super(context, R.style.dk);
        init(context);
    }


    /**
     * The content view is set before the window is stretched to full screen. After that the dialog
     * is made non-cancelable, so it can only be closed by the close view or by code.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        initWindow();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initViews() {
        // getLayoutId is called during construction. A subclass override therefore runs before the
        // subclass's own fields are set, so an override must return a value that does not depend
        // on those fields.
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);
        rootView = findViewById(com.kwad.sdk.R.id.root);
        titleView = findViewById(R.id.qf);
        coinView = findViewById(R.id.wq);
        closeView = findViewById(R.id.ac);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before onClose, so reportDismiss has already run
                    // when the callback fires.
                    dismiss();
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
        }
        adView = findViewById(R.id.az);
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void bindInfo(RewardDialogConfig info) {
        // A null config is ignored, and any previously bound info and text stay as they were.
        if (info != null) {
            this.info = info;
            setTitleText(info);
            setCoinText(info.coinAmount, info.coinValue);
        }
    }

    @Override
    public void setReportEnabled(boolean reportEnabled) {
        this.isReportEnabled = reportEnabled;
    }

    @Override
    public void bindMaterial(Material material) {
        this.material = material;
        if (this.material != null) {
            // The config gives the material this dialog's context, a fixed flag pair and the
            // dialog itself. The listener below sends the material's show and click events to
            // onAdShown and onAdClicked.
            DisplayConfig dc = new DisplayConfig();
            dc.context = getContext();
            dc.flags = new int[]{8, 1};
            dc.dialog = this;
            this.material.bindView(adView, dc, new InteractionListener() {
                @Override
                public void onShow() {
                    onAdShown();
                }

                @Override
                public void onClick() {
                    onAdClicked();
                }
            });
        }
        // The dialog is shown even with no material. onBindView runs after show, so subclasses
        // fill the ad view while the dialog is already visible.
        show();
        onBindView(adView, material);
    }

    @Override
    public void setCallback(final RewardDialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Only a CountCloseView2 gets the 3-second countdown. A plain close view can be tapped at
        // once.
        if (closeView != null && closeView instanceof CountCloseView2) {
            ((CountCloseView2) closeView).startCountdown(3);
        }
        reportShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        reportDismiss();
    }

    /**
     * Hook that does nothing by default. The material passed in may be null.
     */
    protected void onBindView(MaterialView adView, Material material) {
    }

    private void setTitleText(RewardDialogConfig info) {
        if (info == null) {
            return;
        }
        String text = "";
        Resources resources = context.getResources();
        // Non-empty free text in info.info always wins over the formatted reward strings.
        if (!TextUtils.isEmpty(info.info)) {
            text = info.info;
        } else {
            // The coin and cash counts pick the string. Example: coins 100 and cash 0 selects the
            // coins-only string. If neither count is positive, the title is made INVISIBLE, so it
            // keeps its space. It then stays hidden because the text is still empty.
            if (info.coins > 0 && info.cash > 0) {
                text = resources.getString(R.string.fs, info.coins, info.cash);
            } else if (info.cash > 0) {
                text = resources.getString(R.string.ef, info.cash);
            } else if (info.coins > 0) {
                text = resources.getString(R.string.fu, info.coins);
            } else if (titleView != null) {
                titleView.setVisibility(View.INVISIBLE);
            }
        }
        if (titleView != null) {
            titleView.setText(text);
            // Making the title visible again here undoes a hide left over from an earlier bind
            // whose config had no reward.
            if (!TextUtils.isEmpty(text)) {
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setCoinText(final int amount, double value) {
        if (coinView == null) {
            return;
        }
        // Example: amount 500 with value 0.004 hides the line with GONE, which removes its space.
        // Without this check the value would print as "0.00".
        if (amount <= 0 || value < 0.01) {
            coinView.setVisibility(View.GONE);
            return;
        }
        coinView.setVisibility(View.VISIBLE);
        Resources resources = context.getResources();
        SpannableStringBuilder builder = new SpannableStringBuilder("我的金币: ");

        //设置图片
        Drawable drawable = resources.getDrawable(R.drawable.mw);
        // The drawable gets its intrinsic size as bounds. A drawable with empty bounds would draw
        // nothing in the span.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int startIndex = builder.length();
        // The three placeholder characters are covered by the DrawableSpan, so the icon is drawn
        // where they are.
        builder.append("img");
        DrawableSpan span = new DrawableSpan(drawable);
        builder.setSpan(span, startIndex, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.append(" ");
        //设置金币数
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        // Example: 12345 is formatted as "12,345".
        String coinStr = decimalFormat.format(amount);
        startIndex = builder.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(resources.getColor(R.color.l_));
        builder.append(coinStr);
        builder.setSpan(colorSpan, startIndex, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置金币数对应的价值
        String valueStr = String.format(Locale.CHINA, "≈%.2f元", value);
        startIndex = builder.length();
        builder.append(valueStr);
        builder.setSpan(new ForegroundColorSpan(0xffffce26), startIndex, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        coinView.setText(builder);

    }

    /**
     * Default layout. Each subclass returns its own, and this is called from the constructor.
     */
    protected int getLayoutId() {
        return R.layout.cf;
    }

    @Override
    public void setDelay(int delay) {

    }

    private void reportShow() {
        reportEvent(true);
    }

    private void reportDismiss() {
        reportEvent(false);
    }

    /**
     * isShow tells a show from a dismiss. The method returns early when reporting is off or no
     * config has been bound.
     */
    private void reportEvent(boolean isShow) {
        if (!isReportEnabled || info == null) {
            return;
        }
        String remark = String.valueOf(getRewardCoins());
        int type = info.type;
    }

    private void onAdShown() {
        if (!isReportEnabled) {
            return;
        }
        String remark = String.valueOf(getRewardCoins());
    }

    private void onAdClicked() {
        if (!isReportEnabled || info == null) {
            return;
        }
        String remark = String.valueOf(getRewardCoins());
        int type = info.type;
    }


    /**
     * The bonus comes from the level plus one. Level 3 gives 31, 2 gives 21, 1 gives 11, and any
     * other level gives 1.
     */
    private int getRewardCoins() {
        if (info == null) {
            return 0;
        }
        int reward = 0;
        switch (info.level) {
            case 3:
                reward = 30;
                break;
            case 2:
                reward = 20;
                break;
            case 1:
                reward = 10;
                break;
        }
        return reward + 1;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag flips once, on the first time the window gains focus, and never turns back.
        if (hasFocus && isFirstShow) {
            isFirstShow = false;
        }
    }
}
