/*
 * Keeps a process-wide list of habit reminders and turns each future one into an exact system
 * alarm that broadcasts to CustomPushReceiver. refresh loads the list through fetchHabitData,
 * either from a preferences cache younger than a day or from the server. It then cancels every
 * alarm id recorded earlier, schedules the current list under fresh ids and persists those ids so
 * a later process can cancel them. When an alarm fires, notifyIfDue shows a notification only
 * within ten minutes after the reminder time, and jumpToHabit opens the reminder's target. All
 * callers of getInstance share the alarm list and the id list.
 */
package com.pelraria.common.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.utils.UserUtils;
import com.pelraria.business.common.storage.prefs.SharedPrefsStore;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpManager;
import com.pelraria.busniess.walk.manager.BannerJumpManager;
import com.pelraria.busniess.walk.view.bean.Banner;
import com.pelraria.common.bean.LocalAlarmNotifyBean;
import com.pelraria.common.receiver.CustomPushReceiver;
import com.pelraria.lib.common.json.JsonUtil;
import com.pelraria.lib.common.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HabitAlarmManager {

    /**
     * Created lazily by getInstance, so every caller shares this one object and its lists.
     */
    private static HabitAlarmManager instance;
    /**
     * Age limit for the cached reminder list: 86,400,000 ms, one day.
     */
    private final long dayIntervalMillis = 24 * 3600 * 1000L;
    /**
     * Grace period after a reminder time during which notifyIfDue still shows it: 600,000 ms, ten
     * minutes.
     */
    private final long snoozeWindowMillis = 10 * 60 * 1000L;
    /**
     * Reminders from the last load; each successful load replaces the whole list and never merges
     * into it.
     */
    private ArrayList<LocalAlarmNotifyBean> alarms;
    /**
     * Request codes of the alarms currently scheduled, mirrored in preferences so they survive a
     * process restart.
     */
    private ArrayList<Integer> alarmIds;

    private HabitAlarmManager() {
        alarms = new ArrayList<>();
        alarmIds = new ArrayList<>();
        // Restores the ids saved by refresh, so the first refresh in a new process can still
        // cancel alarms set by an earlier one.
        String cache = SharedPrefsStore.getString("key_habit_alarm_id_cache", "");
        alarmIds.addAll(JsonUtil.parseList(cache, Integer.class));
    }

    public static HabitAlarmManager getInstance() {
        if (instance == null) {
            synchronized (HabitAlarmManager.class) {
                if (instance == null) {
                    instance = new HabitAlarmManager();
                }
            }
        }
        return instance;
    }

    /**
     * With clean true the cache is skipped and the server is asked; with false a cache younger
     * than a day is used. Scheduling happens in the load callback, so nothing happens when the
     * user is logged out or the request fails.
     */
    public void refresh(final Context context, boolean clean) {
        fetchHabitData(clean, new LoadCallback() {
            @Override
            public void onLoaded() {
                // An empty list leaves the earlier alarms and the saved id list untouched.
                if (alarms == null || alarms.isEmpty()) {
                    return;
                }
                if (alarmIds != null && !alarmIds.isEmpty()) {
                    // Cancels by request code before clearing, since the ids are the only handle
                    // on the system alarms.
                    for (int id : alarmIds) {
                        cancelAlarm(context, id);
                    }
                    alarmIds.clear();
                }
                // Ids start one above this: three reminders get 556, 557 and 558. A past reminder
                // still uses up an id but is not recorded.
                int counter = 555;
                for (LocalAlarmNotifyBean bean : alarms) {
                    int id = ++counter;
                    if (scheduleAlarm(context, id, bean)) {
                        alarmIds.add(id);
                    }
                }
                // Saved after every refresh so the next one, even in a new process, cancels
                // exactly these alarms.
                SharedPrefsStore.putString("key_habit_alarm_id_cache", JsonUtil.toJson(alarmIds));
            }
        });
    }

    /**
     * Runs when the scheduled broadcast arrives. Example: reminder at 08:00; at 08:05 the gap is 5
     * minutes and the notification shows; at 08:11 the gap is 11 minutes, over the window, and
     * nothing shows; before 08:00 nothing shows either.
     */
    public void notifyIfDue(Context context, LocalAlarmNotifyBean alarm) {
        if (context == null || alarm == null) {
            return;
        }
        if (alarms.isEmpty()) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        long remindTime = TimeFormatter.parseTimeMillis(alarm.getRemind_time());
        if (nowTime < remindTime || (nowTime - remindTime) > snoozeWindowMillis) {
            return;
        }
        // Tapping the notification sends the "click" action with the reminder as JSON, unlike the
        // "show" action the alarm itself uses.
        Intent intent = new Intent(context, CustomPushReceiver.class);
        intent.putExtra("key_habit_clockin_data", JsonUtil.toJson(alarm));
        intent.setAction("action_habit_clockin_notify_click");
        // Taken from the clock so that each notification gets its own request code.
        int requestCode = (int) System.currentTimeMillis();
        String time = alarm.getRemind_time();
        String smallTip = alarm.getDesc();
        // When there is no description, the reminder time becomes the small text.
        if (TextUtils.isEmpty(smallTip)) {
            smallTip = time;
        }
        NotificationHelper.getInstance(context).showNotification(context, requestCode, intent, alarm.getName(), smallTip);
    }

    /**
     * Reuses the banner jump path: the reminder's type becomes the open style and its url the jump
     * url. A null alarm does nothing.
     */
    public void jumpToHabit(Context context, LocalAlarmNotifyBean alarm) {
        if (alarm != null) {
            Banner banner = new Banner();
            banner.setOpen_style(alarm.getType());
            banner.setJump_url(alarm.getUrl());
            BannerJumpManager.getInstance().jump(context, banner);
        }
    }

    /**
     * Returns true only when the alarm was handed to AlarmManager. A reminder at or before now, or
     * any exception, gives false, so refresh records no id for it.
     */
    private boolean scheduleAlarm(Context context, int requestCode, LocalAlarmNotifyBean alarm) {
        long remindTime = TimeFormatter.parseTimeMillis(alarm.getRemind_time());
        if (remindTime <= System.currentTimeMillis()) {
            return false;
        }
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Intent intent = new Intent(context, CustomPushReceiver.class);
                // The extra carries the reminder to the receiver. PendingIntent matching ignores
                // extras, so cancelAlarm can find this alarm without it.
                intent.putExtra("key_habit_clockin_data", JsonUtil.toJson(alarm));
                intent.setAction("action_habit_clockin_notify_show");
                // FLAG_CANCEL_CURRENT replaces any pending broadcast that already uses this
                // request code and action.
                PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                // From API 23 the alarm may fire during Doze. From API 19 setExact keeps the exact
                // time, which plain set would let the system shift. Below 19, set is already
                // exact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, remindTime, broadcast);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, remindTime, broadcast);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, remindTime, broadcast);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rebuilds an intent equal to the scheduled one, with the same receiver, action and request
     * code, so AlarmManager removes that alarm.
     */
    private void cancelAlarm(Context context, int requestCode) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Intent intent = new Intent(context, CustomPushReceiver.class);
                // 需与设置闹钟时的 action 一致才能匹配到
                intent.setAction("action_habit_clockin_notify_show");
                PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                alarmManager.cancel(broadcast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls loadCallback once the list is in alarms, either synchronously from the cache or on the
     * HTTP success path. A logged-out user or a failed request never reaches the callback.
     */
    private void fetchHabitData(boolean clean, final LoadCallback loadCallback) {
        if (!UserUtils.isLoggedIn()) {
            return;
        }

        if (!clean) {
            long lastCacheTime = SharedPrefsStore.getLong("key_last_habit_cache_time", 0L);
            // A missing timestamp reads as 0, so the age is far over a day and the server is
            // asked.
            if ((System.currentTimeMillis() - lastCacheTime) < dayIntervalMillis) {
                // 加载缓存内容
                String cache = SharedPrefsStore.getString("key_habit_data_cache", "");
                ArrayList<LocalAlarmNotifyBean> data = parseAlarms(cache);
                alarms.clear();
                alarms.addAll(data);
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
                return;
            }
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("lt", UserUtils.getLoginToken());
        HttpManager.request(ApiUrls.HABIT_ALARM_LIST, paramMap, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        // Only code "0" replaces the list and resets the cache time. Any other
                        // reply keeps the old list, yet the callback below still runs and
                        // reschedules it.
                        if ("0".equals(code)) {
                            String data = jsonObject.optString("data");
                            ArrayList<LocalAlarmNotifyBean> alarmNotifyBeans = parseAlarms(data);
                            alarms.clear();
                            alarms.addAll(alarmNotifyBeans);
                            SharedPrefsStore.putLong("key_last_habit_cache_time", System.currentTimeMillis());
                            SharedPrefsStore.putString("key_habit_data_cache", data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });

    }

    /**
     * Maps each JSON object's title, content, time, url and type onto a reminder. Entries that are
     * not objects are skipped, and empty or unparsable text gives an empty list.
     */
    private ArrayList<LocalAlarmNotifyBean> parseAlarms(String data) {
        ArrayList<LocalAlarmNotifyBean> alarmNotifyBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                int len = jsonArray.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            LocalAlarmNotifyBean item = new LocalAlarmNotifyBean();
                            item.setName(jsonObject.optString("title"));
                            item.setDesc(jsonObject.optString("content"));
                            item.setRemind_time(jsonObject.optString("time"));
                            item.setUrl(jsonObject.optString("url"));
                            item.setType(jsonObject.optString("type"));
                            alarmNotifyBeans.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return alarmNotifyBeans;
    }

    interface LoadCallback {

        void onLoaded();
    }
}
