/*
 * Reads the habit reminder from the intent's JSON extra and hands it to HabitAlarmManager. The
 * show action asks it to notify if the reminder is due, and the click action asks it to open the
 * habit; any other action does nothing.
 */
package com.pelraria.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelraria.common.bean.LocalAlarmNotifyBean;
import com.pelraria.common.manager.HabitAlarmManager;
import com.pelraria.lib.common.json.JsonUtil;

/**
 * The app's receiver for its local notifications: a habit alarm firing and its notification tapped.
 */
public class CustomPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Parsed for both actions, before the action is checked.
        LocalAlarmNotifyBean alarm = JsonUtil.fromJson(intent.getStringExtra("key_habit_clockin_data"), LocalAlarmNotifyBean.class);
        if ("action_habit_clockin_notify_show".equals(intent.getAction())) {
            HabitAlarmManager.getInstance().notifyIfDue(context, alarm);
        } else if ("action_habit_clockin_notify_click".equals(intent.getAction())) {
            HabitAlarmManager.getInstance().jumpToHabit(context, alarm);
        }
    }
}
