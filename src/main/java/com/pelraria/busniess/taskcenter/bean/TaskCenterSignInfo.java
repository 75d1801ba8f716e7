/*
 * Holds the result of a sign-in, which TaskSignInCallback.onSignInSuccess delivers. It has the
 * amounts for today and tomorrow, the streak length in days, version and flag strings, and the
 * per-day list of TaskCenterSignItemBean cells. The flags are Strings, not booleans or ints, so
 * they match text values such as the "1" and "2" constants in TaskCenterConfig. There is no logic:
 * every method is a plain getter or setter.
 */
package com.pelraria.busniess.taskcenter.bean;

import java.util.List;

/**
 * 签到完成
 *
 */
public class TaskCenterSignInfo {

    //今天获取的钱数
    private int todallnum;
    //今天
    private String today;
    //连续签到天数
    private int days;
    //签到信息列表
    private List<TaskCenterSignItemBean> taskCenterSignItemBeanList;
    private String appmid;
    // 1 签到成功
    private String issignin;
    //是否给额外奖励
    private String getextra;
    // 是否给签到奖励
    private String getsign;
    private String extraonoff;
    // 今天获得的现金数量
    private String todnum;
    // 明天获得的现金数量
    private int tomnum;
    // “1”：老版本；“2”：新版本
    private String signver;
    //任务taskId
    private String taskId;

    public int getTodallnum() {
        return todallnum;
    }

    public void setTodallnum(int todallnum) {
        this.todallnum = todallnum;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getToday() {
        return today;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * The list reference is returned as stored, so edits made through it are seen by every holder
     * of this object. It is null until the setter runs.
     */
    public List<TaskCenterSignItemBean> getTaskCenterSignItemBeanList() {
        return taskCenterSignItemBeanList;
    }

    public void setTaskCenterSignItemBeanList(List<TaskCenterSignItemBean> taskCenterSignItemBeanList) {
        this.taskCenterSignItemBeanList = taskCenterSignItemBeanList;
    }

    /**
     * The value is text, like TaskCenterConfig.SIGNED "1", not an int, so an int comparison would
     * never match.
     */
    public String getIssignin() {
        return issignin;
    }

    public void setIssignin(String issignin) {
        this.issignin = issignin;
    }

    public String getAppmid() {
        return appmid;
    }

    public void setAppmid(String appmid) {
        this.appmid = appmid;
    }

    public String getGetextra() {
        return getextra;
    }

    public void setGetextra(String getextra) {
        this.getextra = getextra;
    }

    public String getGetsign() {
        return getsign;
    }

    public void setGetsign(String getsign) {
        this.getsign = getsign;
    }

    public String getExtraonoff() {
        return extraonoff;
    }

    public void setExtraonoff(String extraonoff) {
        this.extraonoff = extraonoff;
    }

    /**
     * Today's amount arrives as a String while tomorrow's tomnum is an int, so comparing or adding
     * the two needs parsing first.
     */
    public String getTodnum() {
        return todnum;
    }

    public void setTodnum(String todnum) {
        this.todnum = todnum;
    }

    public int getTomnum() {
        return tomnum;
    }

    public void setTomnum(int tomnum) {
        this.tomnum = tomnum;
    }

    /**
     * Expected to hold TaskCenterConfig.SIGN_VER_OLD "1" or SIGN_VER_NEW "2". Nothing here rejects
     * other values.
     */
    public String getSignver() {
        return signver;
    }

    public void setSignver(String signver) {
        this.signver = signver;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
