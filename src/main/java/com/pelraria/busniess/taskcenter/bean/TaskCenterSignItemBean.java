/*
 * Describes one cell of a sign-in list, as held in TaskCenterSignInfo's list. It has the date, the
 * reward as text, index, todayIndex and day numbers, version and toast strings, and a locally set
 * display type. Only getToday has logic: it turns a null or empty value into "". Every other
 * accessor passes its field through unchanged.
 */
package com.pelraria.busniess.taskcenter.bean;

import android.text.TextUtils;

/**
 * 签到列表item
 *
 */
public class TaskCenterSignItemBean {

    //日期
    private String date;
    //奖励
    private String rewardnum;
    private String isextra;
    //第几天签到
    private int index;
    //是否显示额外奖励
    private String extraonoff;
    //提示信息
    private String toastMsg;
    //幅值
    private int extrarate;
    //“1”：老版本；“2”：新版本
    private String signver;
    //今天的第几个
    private int todayIndex;
    //天数
    private int day;
    //该item的本地签到展示类型
    private int localSignType;
    private String today;

    public void setToday(String today) {
        this.today = today;
    }

    /**
     * A null or "" field both yield "", so callers can call String methods without a null check.
     * Other String getters here still return null when unset.
     */
    public String getToday() {
        if(TextUtils.isEmpty(today)){
            return "";
        }
        return today;
    }

    public int getExtrarate() {
        return extrarate;
    }

    public void setExtrarate(int extrarate) {
        this.extrarate = extrarate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsextra() {
        return isextra;
    }

    public void setIsextra(String isextra) {
        this.isextra = isextra;
    }

    /**
     * The reward is a String here, while SignedInfo keeps its reward as an int.
     */
    public String getRewardnum() {
        return rewardnum;
    }

    public void setRewardnum(String rewardnum) {
        this.rewardnum = rewardnum;
    }

    public int getTodayIndex() {
        return todayIndex;
    }

    public void setTodayIndex(int todayIndex) {
        this.todayIndex = todayIndex;
    }

    public void setLocalSignType(int localSignType) {
        this.localSignType = localSignType;
    }

    /**
     * When unset this reads 0, which is none of the SIGN_ or NOT_SIGN_ values in TaskCenterConfig;
     * SIGN_DEFAULT is -1. A cell that was never typed is therefore distinguishable.
     */
    public int getLocalSignType() {
        return localSignType;
    }

    public String getSignver() {
        return signver;
    }

    public void setSignver(String signver) {
        this.signver = signver;
    }

    public String getExtraonoff() {
        return extraonoff;
    }

    public void setExtraonoff(String extraonoff) {
        this.extraonoff = extraonoff;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    /**
     * index, todayIndex and day are separate ints set independently. None is computed from another
     * here.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
