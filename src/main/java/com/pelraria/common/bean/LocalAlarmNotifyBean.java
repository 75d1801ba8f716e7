/*
 * Holds a reminder's name, description, time, URL and type as plain strings with getters and
 * setters. CustomPushReceiver rebuilds it with JsonUtil from the JSON string in the intent's
 * "key_habit_clockin_data" extra before handing it to HabitAlarmManager.
 */
package com.pelraria.common.bean;

/**
 * One habit clock-in reminder: remind_time is the time of day, e.g. "08:00".
 */
public class LocalAlarmNotifyBean {

    private String name;
    private String desc;
    private String remind_time;
    private String url;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRemind_time() {
        return remind_time;
    }

    public void setRemind_time(String remind_time) {
        this.remind_time = remind_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
