package com.pelraria.common.manager;

import android.app.Activity;
import android.shadow.branch.a_2;
import android.text.TextUtils;

import com.pelraria.business.app.utils.AdStatus;
import com.pelraria.business.common.storage.prefs.SharedPrefsStore;
import com.pelraria.common.view.widget.dialog.rewarddialog.DataRewardDialog;
import com.pelraria.common.view.widget.dialog.rewarddialog.RewardDialogCallback;
import com.pelraria.lib.common.utils.HandlerProvider;
import com.pelraria.lib.common.utils.TimeFormatter;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.c;
import com.fenvenex.shadow.mediation.source.d;
import com.fenvenex.shadow.mediation.source.h;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插屏广告
 */
public class InsertAdManager {

    /**
     * Created lazily by getInstance, so the config, count and cached materials are shared by the
     * whole process.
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
    private c bigImageAd;
    /**
     * 插屏
     */
    private d insertAd;
    /**
     * 插屏广告是否弹出
     */
    private boolean insertAdShown;

    /**
     * Restores the stored count and config so the daily cap survives a restart. A count left over
     * from an earlier day is reset in shouldShowInsertAd.
     */
    private InsertAdManager() {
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
        // Cleared first, so empty, unparsable or object-less config leaves ads off. Old interval,
        // cap and type values stay but are never read while disabled.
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
                        int index = obj.optInt("index");
                        // Keeps the entry with the smallest "index", and the first one on ties.
                        // For example, indexes 3, 1, 2 select the entry with 1. A missing "index"
                        // reads as 0.
                        if (lastIndex < 0 || lastIndex > index) {
                            lastIndex = index;
                            thisObj = obj;
                        }
                    }
                    if (thisObj != null) {
                        // Missing keys read as 0 or "". A cap of 0 blocks every show, and an empty
                        // type matches no action in showAd.
                        interval = thisObj.optInt("interval");
                        cap = thisObj.optInt("cap");
                        type = thisObj.optString("type");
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
        // Counts toward the daily cap and stamps the time that starts the interval.
        showCount++;
        SharedPrefsStore.putInt("key_insert_screen_ad_show_count_cache", showCount);
        SharedPrefsStore.putLong("key_last_ad_show_time_cache", System.currentTimeMillis());
    }

    /**
     * 展示时间
     */
    public void recordShowTime() {
        // Stamps the time without counting, so the interval runs from the moment the ad is
        // dismissed.
        SharedPrefsStore.putLong("key_last_ad_show_time_cache", System.currentTimeMillis());
    }

    /**
     * 执行动作
     */
    public void dispatchAction(InsertAdCallback callback) {
        // A null callback makes this a no-op. Otherwise it runs shouldShowInsertAd, which may
        // reset the stored count.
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
            // The default 0 is not today, so a first run resets the count and passes the interval
            // check.
            long lastShowTime = SharedPrefsStore.getLong("key_last_ad_show_time_cache", (long) 0);
            // Runs before the cap check, so shows from an earlier day do not block today.
            if (!TimeFormatter.isToday(lastShowTime)) {
                showCount = 0;
                SharedPrefsStore.putInt("key_insert_screen_ad_show_count_cache", showCount);
            }

            if (showCount >= cap) {
                return false;
            }

            // Interval is in seconds and the check is strict. With interval 60, 60.5 s gives
            // 60500/1000 = 60, so no; 61 s gives yes.
            if ((System.currentTimeMillis() - lastShowTime) / 1000 > interval) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Uses the same gate as showAd, so nothing is loaded while showing is not allowed.
     */
    public void preloadAds() {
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
        // Holds at most one material, kept until showAd uses it.
        if (insertAd != null) {
            return;
        }

        h source = new h();
        source.a("insertnormal");
        source.a(true);
        source.a("gametype", "openimageinsert");
        // A load error is ignored, so insertAd stays null and showAd takes its no-material branch.
        a_2.c("insertnormal", false, source, new com.fenvenex.shadow.mediation.a.h<d>() {
            @Override
            public boolean a(d material) {
                insertAd = material;
                return true;
            }

            @Override
            public void a(LoadMaterialError error) {
                // ignore
            }
        });
    }

    /**
     * 加载大图广告
     */
    private void loadBigImageAd() {
        // Holds at most one material, kept until showAd uses it.
        if (bigImageAd != null) {
            return;
        }

        h source = new h();
        source.a("bignormal");
        source.a("gametype", "openbigimage");
        source.a(1);
        source.a(true);
        a_2.a("bignormal", false, source, new com.fenvenex.shadow.mediation.a.h<c>() {
            @Override
            public boolean a(c material) {
                bigImageAd = material;
                return true;
            }

            @Override
            public void a(LoadMaterialError error) {
                // ignore
            }
        });
    }

    /**
     * Every branch that shows nothing calls listener.c(). The listener may be null.
     */
    public void showAd(final Activity activity, final com.fenvenex.shadow.mediation.a.d listener) {
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.c();
            }
            return;
        }

        dispatchAction(new InsertAdCallback() {
            @Override
            public void onNoAd() {
                if (listener != null) {
                    listener.c();
                }
            }

            @Override
            public void onAction(String action) {
                if ("openbigimage".equals(action)) {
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
                                recordShowTime();
                                if (listener != null) {
                                    listener.c();
                                }
                            }
                        });
                        dialog.bindMaterial(bigImageAd);
                        // Cleared at once so the same material is never bound twice. A later show
                        // needs preloadAds to load again.
                        bigImageAd = null;
                        // Counted when the dialog is bound. onClose only re-stamps the time.
                        recordInsertAdShown();
                        if (listener != null) {
                            listener.a();
                        }
                    } else {
                        if (listener != null) {
                            listener.c();
                        }
                    }
                } else if ("openimageinsert".equals(action)) {
                    if (insertAd != null) {
                        // Reset before the timeout is scheduled, so a true value from an earlier
                        // show cannot suppress this timeout.
                        insertAdShown = false;
                        // If a() has not run within 3 s, this drops insertAd and calls
                        // listener.c(). A late a() then returns at the null check below.
                        scheduleTimeout(new com.fenvenex.shadow.mediation.a.d() {
                            @Override
                            public void a() {
                                // ignore
                            }

                            @Override
                            public void b() {
                                // ignore
                            }

                            @Override
                            public void c() {
                                insertAd = null;
                                if (listener != null) {
                                    listener.c();
                                }
                            }
                        });

                        insertAd.a(activity, new com.fenvenex.shadow.mediation.a.d() {
                            @Override
                            public void a() {
                                // Pairs with the timeout above. Once it has cleared insertAd, the
                                // show is neither counted nor reported.
                                if (insertAd == null) {
                                    return; // 已经回调过close事件
                                }
                                insertAd = null;
                                insertAdShown = true;
                                recordInsertAdShown();
                                if (listener != null) {
                                    listener.a();
                                }
                            }

                            @Override
                            public void b() {
                                if (listener != null) {
                                    listener.b();
                                }
                            }

                            @Override
                            public void c() {
                                // Re-stamps on close so the interval counts from dismissal. Without a
                                // counted show the timeout above tells the caller instead.
                                recordShowTime();
                                if (insertAdShown && listener != null) {
                                    listener.c();
                                }
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.c();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.c();
                    }
                }
            }
        });

    }

    /**
     * Runs once after 3000 ms. It reads insertAdShown at run time, not when scheduled, and is
     * never removed.
     */
    private void scheduleTimeout(final com.fenvenex.shadow.mediation.a.d callback) {
        HandlerProvider.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!insertAdShown && callback != null) {
                    callback.c();
                }
            }
        }, 3000);
    }

    public interface InsertAdCallback {

        void onNoAd();

        void onAction(String action);
    }
}
