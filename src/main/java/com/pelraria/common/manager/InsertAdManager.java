/*
 * Decides whether an interstitial-style ad may be shown, and shows it. A polled JSON config sets
 * the ad type, a minimum gap in seconds and a daily cap, and shouldShowInsertAd checks them
 * against a show count and last-show time kept in preferences. preloadAds fetches material for the
 * configured type ahead of time. showAd consumes that material, showing either a big-image dialog
 * or an interstitial, and reports back through the caller's InteractionListener. The material
 * fields and the insertAdShown flag are shared by showAd, its timeout and the ad listeners;
 * consumed material is set to null so the next preload fetches more.
 */
package com.pelraria.common.manager;

import android.app.Activity;
import android.shadow.branch.AdMaterialLoader;
import android.text.TextUtils;

import com.pelraria.business.app.utils.AdStatus;
import com.pelraria.business.common.storage.prefs.SharedPrefsStore;
import com.pelraria.common.view.widget.dialog.rewarddialog.DataRewardDialog;
import com.pelraria.common.view.widget.dialog.rewarddialog.RewardDialogCallback;
import com.pelraria.lib.common.utils.HandlerProvider;
import com.pelraria.lib.common.utils.TimeFormatter;
import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.callback.MaterialLoadListener;
import com.fenvenex.shadow.mediation.source.AdResult;
import com.fenvenex.shadow.mediation.source.AdSource;
import com.fenvenex.shadow.mediation.source.InterstitialMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插屏广告
 */
public class InsertAdManager {

    /**
     * Created lazily by getInstance, so every caller shares its counters and cached materials.
     */
    private static InsertAdManager sInstance;

    /**
     * 配置是否开启
     */
    private boolean enabled;
    /**
     * 配置展示间隔时间
     */
    private int interval;
    /**
     *  配置展示次数
     */
    private int cap;
    /**
     *  配置展示类型
     */
    private String type;

    /**
     * 记录已展示次数
     */
    private int showCount = 0;

    /**
     * 大图
     */
    private AdResult bigImageAd;
    /**
     * 插屏
     */
    private InterstitialMaterial insertAd;
    /**
     * 插屏广告是否弹出
     */
    private boolean insertAdShown;

    private InsertAdManager() {
        // The count survives restarts, and the day check in shouldShowInsertAd resets it on a new
        // day.
        showCount = SharedPrefsStore.getInt("key_insert_screen_ad_show_count_cache", 0);
        parseConfig(SharedPrefsStore.getString("polling_insert_screen_ad", ""));
    }

    public static InsertAdManager getInstance() {
        if (sInstance == null) {
            synchronized (InsertAdManager.class) {
                if (sInstance == null) {
                    sInstance = new InsertAdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 解析配置
     */
    public void parseConfig(String config) {
        // Cleared first, so an empty, malformed or all-invalid config leaves the ad off.
        enabled = false;
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONArray array = new JSONArray(config);
                int len = array.length();
                if (len > 0) {
                    int lastIndex = -1;
                    JSONObject thisObj = null;
                    JSONObject obj;
                    for (int i = 0; i < len; i++) {
                        obj = array.optJSONObject(i);
                        if (obj == null) {
                            continue;
                        }
                        // A missing index reads as 0. The entry with the smallest non-negative
                        // index wins, and the earlier one wins a tie. With indexes 3, 1, 2, the
                        // entry with index 1 is used.
                        int index = obj.optInt("index");
                        if (lastIndex < 0 || lastIndex > index) {
                            lastIndex = index;
                            thisObj = obj;
                        }
                    }
                    if (thisObj != null) {
                        interval = thisObj.optInt("interval");
                        cap = thisObj.optInt("cap");
                        type = thisObj.optString("type");
                        // Set only when an object was found. Values from an earlier config stay in
                        // the fields but go unused while the ad is disabled.
                        enabled = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 插屏展示
     */
    public void recordInsertAdShown() {
        // Counts a real show and starts the interval from now. The count is persisted so the cap
        // holds across restarts.
        showCount++;
        SharedPrefsStore.putInt("key_insert_screen_ad_show_count_cache", showCount);
        SharedPrefsStore.putLong("key_last_ad_show_time_cache", System.currentTimeMillis());
    }

    /**
     * 展示时间
     */
    public void recordShowTime() {
        // Moves only the interval start and counts no show; both close paths in showAd call it.
        SharedPrefsStore.putLong("key_last_ad_show_time_cache", System.currentTimeMillis());
    }

    /**
     * 执行动作
     */
    public void dispatchAction(InsertAdCallback callback) {
        // A null callback gets nothing; otherwise exactly one of the two methods runs,
        // synchronously.
        if (callback != null) {
            if (shouldShowInsertAd()) {
                callback.onAction(type);
            } else {
                callback.onNoAd();
            }
        }
    }

    /**
     * 校验是否可以展示插屏广告
     */
    public boolean shouldShowInsertAd() {
        // 插屏广告配置开关是否开启
        if (enabled && !AdStatus.isAdDisabled()) {
            // Read once so that the day reset and the gap check use the same stamp.
            long lastShowTime = SharedPrefsStore.getLong("key_last_ad_show_time_cache", 0L);
            // The first check on a new day, or with no stamp at all, resets the count to 0 and
            // saves it.
            if (!TimeFormatter.isToday(lastShowTime)) {
                showCount = 0;
                SharedPrefsStore.putInt("key_insert_screen_ad_show_count_cache", showCount);
            }

            // A cap of 0, which is also the value when the config has no cap, blocks every show.
            if (showCount >= cap) {
                return false;
            }

            // The interval is in seconds. Example: with interval 60, a last show 90 s ago gives 90
            // > 60, so true, and 45 s ago gives false. With no stamp the gap is the full current
            // epoch time, so the check passes.
            if ((System.currentTimeMillis() - lastShowTime) / 1000 > interval) {
                return true;
            }
            return false;
        }
        return false;
    }

    public void preloadAds() {
        // Loads only when an ad could be shown right now, and only the material for the configured
        // type.
        dispatchAction(new InsertAdCallback() {
            @Override
            public void onNoAd() {
                // ignore
            }

            @Override
            public void onAction(String action) {
                if ("openbigimage".equals(action)) {
                    loadBigImageAd();
                } else if ("openimageinsert".equals(action)) {
                    loadInsertAd();
                }
            }
        });
    }

    /**
     * 加载插屏广告
     */
    private void loadInsertAd() {
        // An unused interstitial is kept rather than fetched again; it is dropped only when shown
        // or timed out.
        if (insertAd != null) {
            return;
        }

        AdSource source = new AdSource();
        source.setSlotId("insertnormal");
        source.setCacheEnabled(true);
        source.putExtra("gametype", "openimageinsert");
        AdMaterialLoader.load("insertnormal", false, source, new MaterialLoadListener<InterstitialMaterial>() {
            @Override
            public boolean onLoaded(InterstitialMaterial material) {
                // Stored for the next showAd call; nothing is shown here.
                insertAd = material;
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                // ignore
            }
        });
    }

    /**
     * 加载大图广告
     */
    private void loadBigImageAd() {
        // As with the interstitial, an unused big-image ad is kept until showAd takes it.
        if (bigImageAd != null) {
            return;
        }

        AdSource source = new AdSource();
        source.setSlotId("bignormal");
        source.putExtra("gametype", "openbigimage");
        source.setCount(1);
        source.setCacheEnabled(true);
        AdMaterialLoader.load("bignormal", false, source, new MaterialLoadListener<AdResult>() {
            @Override
            public boolean onLoaded(AdResult material) {
                bigImageAd = material;
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                // ignore
            }
        });
    }

    /**
     * Every branch that shows nothing calls listener.onAdDismiss(). The listener may be null.
     */
    public void showAd(final Activity activity, final InteractionListener listener) {
        // A missing or finishing activity cannot host the ad, so the caller is released at once.
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdDismiss();
            }
            return;
        }

        dispatchAction(new InsertAdCallback() {
            @Override
            public void onNoAd() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAction(String action) {
                if ("openbigimage".equals(action)) {
                    // Needs material that preloadAds has already loaded; showAd loads none itself.
                    if (bigImageAd != null) {
                        // 展示大图
                        DataRewardDialog dialog = new DataRewardDialog(activity);
                        dialog.setCallback(new RewardDialogCallback() {
                            @Override
                            public void onShow() {
                                // ignore
                            }

                            @Override
                            public void onClose() {
                                // Closing the dialog restarts the interval from the close time;
                                // the show was already counted when the dialog was bound.
                                recordShowTime();
                                if (listener != null) {
                                    listener.onAdDismiss();
                                }
                            }
                        });
                        dialog.bindMaterial(bigImageAd);
                        // Cleared right after binding so the same material is never bound twice
                        // and the next preload fetches a fresh one.
                        bigImageAd = null;
                        // Counted at bind time, not in onShow, and the caller hears onAdShow at
                        // once.
                        recordInsertAdShown();
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    } else {
                        if (listener != null) {
                            listener.onAdDismiss();
                        }
                    }
                } else if ("openimageinsert".equals(action)) {
                    if (insertAd != null) {
                        // Reset before the timeout is armed, so a flag left true by an earlier
                        // show cannot suppress this show's timeout.
                        insertAdShown = false;
                        // If onAdShow() has not run within 3 s, this drops insertAd and calls
                        // listener.onAdDismiss(). A late onAdShow() then returns at the null check below.
                        scheduleTimeout(new InteractionListener() {
                            @Override
                            public void onAdShow() {
                                // ignore
                            }

                            @Override
                            public void onAdClick() {
                                // ignore
                            }

                            @Override
                            public void onAdDismiss() {
                                insertAd = null;
                                if (listener != null) {
                                    listener.onAdDismiss();
                                }
                            }

                            @Override
                            public void onAdComplete() {
                                // ignore
                            }
                        });

                        // onAdShow below sets insertAdShown, which is the flag the timeout checks
                        // after 3 s.
                        insertAd.show(activity, new InteractionListener() {
                            @Override
                            public void onAdShow() {
                                if (insertAd == null) {
                                    return; // 已经回调过close事件
                                }
                                insertAd = null;
                                // Set before the caller hears onAdShow, so the pending timeout no
                                // longer dismisses.
                                insertAdShown = true;
                                recordInsertAdShown();
                                if (listener != null) {
                                    listener.onAdShow();
                                }
                            }

                            @Override
                            public void onAdClick() {
                                if (listener != null) {
                                    listener.onAdClick();
                                }
                            }

                            @Override
                            public void onAdDismiss() {
                                // Re-stamps on close so the interval counts from dismissal. Without a
                                // counted show the timeout above tells the caller instead.
                                recordShowTime();
                                if (insertAdShown && listener != null) {
                                    listener.onAdDismiss();
                                }
                            }

                            @Override
                            public void onAdComplete() {
                                // ignore
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onAdDismiss();
                        }
                    }
                } else {
                    // Any other configured type shows nothing.
                    if (listener != null) {
                        listener.onAdDismiss();
                    }
                }
            }
        });

    }

    /**
     * The check runs on the handler after 3000 ms and reads the shared insertAdShown flag at that
     * moment, not when the timeout was scheduled.
     */
    private void scheduleTimeout(final InteractionListener callback) {
        HandlerProvider.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!insertAdShown && callback != null) {
                    callback.onAdDismiss();
                }
            }
        }, 3000);
    }

    /**
     * dispatchAction's answer: onAction receives the configured type string, and onNoAd means no
     * ad is due.
     */
    public interface InsertAdCallback {

        void onNoAd();

        void onAction(String action);
    }
}
