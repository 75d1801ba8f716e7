/*
 * Static entry points that decide how a reward is presented. showMaterialDialog uses getDialogType
 * to choose between loading an ad and then showing a dialog, showing a dialog without an ad, or
 * only a toast. showRewardDialogWithCallback and showCheckInDialog always load an ad first, while
 * showDialog and showDialogNoReport never do. createDialog chooses the dialog class from the
 * material type and isSpecialPop, and createDialogByStyle reads a stored style per game type.
 * Every path that creates a dialog configures it before calling bindMaterial.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.shadow.branch.AdMaterialLoader;
import android.shadow.branch.ad.strategy.AdShowStrategy;
import android.shadow.branch.reward.RewardVideoLoader;
import android.text.TextUtils;

import com.android.common.util.DisplayUtils;
import com.pelraria.business.AppContext;
import com.pelraria.business.common.config.AppConfigManager;
import com.pelraria.business.common.storage.prefs.SharedPrefsStore;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.walk.manager.WalkManager;
import com.pelraria.common.text.TextFormatter;
import com.pelraria.haibu.R;
import com.fenvenex.shadow.mediation.callback.MaterialLoadListener;
import com.fenvenex.shadow.mediation.callback.RewardVideoListener;
import com.fenvenex.shadow.mediation.source.AdSource;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.Material;

/**
 * 奖励弹框
 */
public class RewardDialogs {

    /**
     * adSource must be non-null, while config may be null. Type 1 loads an ad and shows a dialog
     * with it, or without it if loading fails. Type 3 only toasts the coin count. Any other type
     * shows an ad-less dialog right away.
     */
    public static void showMaterialDialog(final Context context, AdSource adSource, final boolean reportEnabled, final RewardDialogConfig config, RewardDialogCallback callback) {
        if (config != null && !TextUtils.isEmpty(config.gameType))
            adSource.putExtra("gametype", config.gameType);

        adSource.setCacheEnabled(true);
        // Screen width and height in pixels are converted to dp and truncated to int before being
        // passed as the requested ad size.
        adSource.setWidth((int) DisplayUtils.pxToDp(DisplayUtils.getScreenWidth()));
        adSource.setHeight((int) DisplayUtils.pxToDp(DisplayUtils.getScreenHeight()));
        int dialogType = getDialogType(config);
        if (dialogType == 1) {
            AdMaterialLoader.load(adSource.getSlotId(), true, adSource,
                    new MaterialLoadListener<Material>() {

                        @Override
                        public boolean onLoaded(final Material material) {
                            // A context that is not an Activity shows nothing but still returns
                            // true. Only a finishing or destroyed Activity makes this return
                            // false.
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                // isDestroyed only exists from API 17, hence the version check
                                // before calling it.
                                if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                                    return false;
                                }
                                final RewardDialogView dialogView = createDialog(context, material, reportEnabled, config, callback);
                                dialogView.bindMaterial(material);
                            }
                            return true;
                        }

                        @Override
                        public void onError(LoadMaterialError error) {
                            // A failed load still shows the reward, as a dialog without an ad, but
                            // only for a live Activity.
                            if (!(context instanceof Activity)) {
                                return;
                            }
                            Activity activity = (Activity) context;
                            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                                return;
                            }
                            final RewardDialogView dialogView = createDialog(context, null, reportEnabled, config, callback);
                            dialogView.bindMaterial(null);
                        }
                    });
        } else if (dialogType == 3) {
            // With a null config the toast is skipped, so type 3 then shows nothing at all.
            if (config != null) {
                Resources resources = AppContext.getInstance().getResources();
                ToastUtils.show(TextFormatter.format(resources.getString(R.string.dj, String.valueOf(config.coins))));
            }
        } else {
            // Unlike the load paths, this branch does not check whether the Activity is still
            // alive.
            final RewardDialogView dialogView = createDialog(context, null, reportEnabled, config, callback);
            dialogView.bindMaterial(null);
        }
    }

    /**
     * config must be non-null, because its slotKey and gameType are read right away. Reporting is
     * always off here. Only close events reach the listener, since onShow does nothing.
     */
    public static void showRewardDialogWithCallback(final Context context, final RewardDialogConfig config, final RewardActionListener listener) {
        final AdSource adSource = new AdSource();
        adSource.setSlotId(config.slotKey);
        adSource.putExtra("gametype", config.gameType);
        adSource.setCount(1);
        adSource.setCacheEnabled(true);
        adSource.setWidth((int) DisplayUtils.pxToDp(DisplayUtils.getScreenWidth()));
        adSource.setHeight((int) DisplayUtils.pxToDp(DisplayUtils.getScreenHeight()));
        final RewardDialogCallback callback = new RewardDialogCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        };
        AdMaterialLoader.load(adSource.getSlotId(), true, adSource,
                new MaterialLoadListener<Material>() {

                    @Override
                    public boolean onLoaded(final Material material) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                                return false;
                            }
                            final RewardDialogView dialogView = createDialogByStyle(context, config);
                            dialogView.bindInfo(config);
                            dialogView.setReportEnabled(false);
                            dialogView.setCallback(callback);
                            dialogView.bindMaterial(material);
                            // onSuccess fires only after the dialog has been given the material. A
                            // context that is not an Activity returns true without calling
                            // onSuccess.
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onError(LoadMaterialError error) {
                        // On a load error no dialog appears; the listener is only told about the
                        // error.
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }
                });
    }

    /**
     * context must be an Activity because it is cast without a check. If that Activity is
     * finishing or destroyed, callback.onResult runs at once and no ad is loaded.
     */
    public static void showCheckInDialog(final Context context, final RewardDialogConfig config, final boolean reportEnabled, final RewardDialogBuilder.Callback callback) {
        Activity activity = (Activity) context;
        if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            if (callback != null) {
                callback.onResult();
            }
            return;
        }
        // The builder is configured from config before the load starts. The callback and material
        // are attached only once loading ends, on either path.
        final RewardDialogBuilder builder = new RewardDialogBuilder(context)
                .setReportEnabled(reportEnabled)
                .setRewardInfo(config.slotName, config.coins, config.slotHeight)
                .setSize(AppConfigManager.getInstance().getWidth(), AppConfigManager.getInstance().getHeight());

        final AdSource adSource = new AdSource();
        // Slot and game type are fixed here and do not come from config.
        adSource.setSlotId("bignormal");
        adSource.putExtra("gametype", "popcheckin");
        adSource.setCount(1);
        adSource.setCacheEnabled(true);
        adSource.setWidth((int) DisplayUtils.pxToDp(DisplayUtils.getScreenWidth()));
        adSource.setHeight((int) DisplayUtils.pxToDp(DisplayUtils.getScreenHeight()));
        AdMaterialLoader.load(adSource.getSlotId(), true, adSource,
                new MaterialLoadListener<Material>() {

                    @Override
                    public boolean onLoaded(final Material material) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                                return false;
                            }
                            builder.setCallback(callback);
                            builder.setMaterial(material);
                        }
                        return true;
                    }

                    @Override
                    public void onError(LoadMaterialError error) {
                        // The error path gives the builder a null material and skips the Activity
                        // liveness check.
                        builder.setCallback(callback);
                        builder.setMaterial(null);
                    }
                });
    }

    public static void showDialog(Context context, RewardDialogConfig config, RewardDialogCallback callback, DialogInterface.OnDismissListener onDismissListener) {
        showDialogInternal(context, config, callback, onDismissListener, true);
    }

    public static void showDialogNoReport(Context context, RewardDialogConfig config, RewardDialogCallback callback, DialogInterface.OnDismissListener onDismissListener) {
        showDialogInternal(context, config, callback, onDismissListener, false);
    }

    /**
     * context must be an Activity. A finishing or destroyed Activity returns silently, so
     * onDismissListener is never called.
     */
    private static void showDialogInternal(Context context, RewardDialogConfig config, RewardDialogCallback callback, DialogInterface.OnDismissListener onDismissListener, boolean reportEnabled) {
        Activity activity = (Activity) context;
        if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return;
        }
        final RewardDialogView dialogView = createDialog(context, null, reportEnabled, config, callback);
        // The dismiss listener is attached before bindMaterial so that it is in place when the
        // dialog shows.
        dialogView.setOnDismissListener(onDismissListener);
        dialogView.bindMaterial(null);
    }

    /**
     * 加载激励视频
     */
    public static void loadRewardVideo(Activity context, RewardVideoListener callback) {
        RewardVideoLoader.load(context, "rewardvideonormal", "rewardvideohea", callback);
    }


    /**
     * 创建弹框
     */
    private static RewardDialogView createDialog(final Context context, Material material, boolean reportEnabled, RewardDialogConfig info, RewardDialogCallback callback) {
        // The dialog is configured with info, report flag, callback and delay before the caller's
        // bindMaterial. BaseRewardDialog's show reads info and the report flag when it reports.
        RewardDialogView dialogView;
        int walkType = 0;
        // && binds tighter than ||. A plain dialog is used when the material type is 7, or when
        // the pop is not special whatever the material. When the material is null or of another
        // type, isSpecialPop runs.
        if (material != null && material.getMaterialType() == 7 || !isSpecialPop(info)) {
            // walkType is read only for plain dialogs. The other branches pass 0 to setDelay.
            walkType = WalkManager.getWalkType();
            dialogView = new PlainRewardDialog(context);
        } else if (material != null) {
            dialogView = createDialogByStyle(context, info);
        } else {
            // A special pop without a material gets an EmptyRewardDialog.
            dialogView = new EmptyRewardDialog();
        }
        dialogView.bindInfo(info);
        dialogView.setReportEnabled(reportEnabled);
        dialogView.setCallback(callback);
        dialogView.setDelay(walkType);
        return dialogView;
    }

    /**
     * 弹框类型
     *
     * @return 1.加载广告后弹框 2.直接弹框 3.Toast
     */
    private static int getDialogType(RewardDialogConfig config) {
        // A null config leaves type 0 and an empty game type. That falls outside every gated case,
        // so the result is 1.
        int type = 0;
        String gameType = "";
        if (config != null) {
            type = config.type;
            gameType = config.gameType;
        }
        // The relaxed strategy applies only to the popstep/15, popdraw/3 and popgetcashback/3
        // pairs.
        String strategy = AdShowStrategy.defaultStrategy;

        if (("popstep".equals(gameType) && 15 == type)
                || ("popdraw".equals(gameType) && 3 == type)
                || ("popgetcashback".equals(gameType) && 3 == type)) {
            strategy = AdShowStrategy.relaxedStrategy;
        }

        // 其他广告位总是加载广告，这些广告位由策略决定
        if (!("poptask".equals(gameType)
                || ("popdraw".equals(gameType) && 3 == type)
                || ("popgetcashback".equals(gameType) && 3 == type)
                || ("popstep".equals(gameType) && 15 == type))
                || AdShowStrategy.canShow(gameType, strategy)) {
            return 1;
        }
        // This is reached only for the four gated cases when canShow is false. Example: popstep
        // with type 15 returns 3, a toast. poptask returns 2, a dialog without an ad.
        if ("popstep".equals(gameType) || "popdraw".equals(gameType) || "popgetcashback".equals(gameType)) {
            return 3;
        }
        return 2;
    }


    /**
     * 样式创建
     */
    private static RewardDialogView createDialogByStyle(final Context context, RewardDialogConfig info) {
        // info must be non-null. Each listed game type reads its own stored style, with a default
        // of 2, and unlisted game types use 2.
        RewardDialogView dialogView;
        int style;
        if ("popgetcashback".equals(info.gameType) || "popdraw".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_after_video_fullscreen_reward_dia_style", 2);
        } else if ("popstep".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_pop_step_fullscreen_reward_dia_style", 2);
        } else if ("poptask".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_pop_task_fullscreen_reward_dia_style", 2);
        } else if ("popcheckin".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_sign_fullscreen_reward_dia_style", 2);
        } else if ("bigtongyong1".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_big_common_dia1_style", 2);
        } else if ("popgetpoint".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_big_popgetpoint_dia_style", 2);
        } else if ("poplxsy".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_big_poplxsy_dia_style", 2);
        } else if ("popddkt".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_big_popddkt_dia_style", 2);
        } else if ("popmryd".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_big_popmryd_dia_style", 2);
        } else if ("bigcjfh".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_big_cjfh_dia_style", 2);
        } else if ("bigtongyong2".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_big_common_dia2_style", 2);
        } else if ("bigxrfl".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_big_xrfl_dia_style", 2);
        } else if ("bigtongyong3".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_big_ty3_dia_style", 2);
        } else if ("bigtongyong4".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_big_ty4_dia_style", 2);
        } else if ("bigtongyong5".equals(info.gameType)) {
            style = SharedPrefsStore.getInt("key_big_ty5_dia_style", 2);
        } else {
            style = 2;
        }
        // Style 2 gives SimpleRewardDialog, and any other stored value gives BaseRewardDialog.
        // Example: popstep with a stored 1 gets BaseRewardDialog.
        if (style == 2) {
            dialogView = new SimpleRewardDialog(context);
        } else {
            dialogView = new BaseRewardDialog(context);
        }
        return dialogView;
    }

    /**
     * 是否按配置的样式创建弹框
     */
    private static boolean isSpecialPop(RewardDialogConfig info) {
        // A null info, like type 0 with no game type, is not special. Type 16 counts as special for
        // any game type; popgetcashback and popdraw count only with type 3.
        if (info == null) {
            return false;
        }
        // These are the game types createDialogByStyle reads a style for, but here popgetcashback
        // and popdraw also need type 3. Example: type 16 with an unlisted game type counts as
        // special and gets SimpleRewardDialog.
        return 16 == info.type
                || "bigtongyong1".equals(info.gameType)
                || (info.type == 3
                && ("popgetcashback".equals(info.gameType) || "popdraw".equals(info.gameType)))
                || "popstep".equals(info.gameType)
                || "poptask".equals(info.gameType)
                || "popcheckin".equals(info.gameType)
                || "popgetpoint".equals(info.gameType)
                || "poplxsy".equals(info.gameType)
                || "popddkt".equals(info.gameType)
                || "popmryd".equals(info.gameType)
                || "bigcjfh".equals(info.gameType)
                || "bigtongyong2".equals(info.gameType)
                || "bigxrfl".equals(info.gameType)
                || "bigtongyong3".equals(info.gameType)
                || "bigtongyong4".equals(info.gameType)
                || "bigtongyong5".equals(info.gameType);
    }

}
