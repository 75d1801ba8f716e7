/*
 * Holds one sign-in status result as mutable fields with getters and setters and no logic.
 * SignedCallback.onSignedLoaded hands it to its listener. Nothing is checked or derived here.
 */
package com.pelraria.busniess.taskcenter.bean;

/**
 * 签到信息
 *
 */
public class SignedInfo {

    /**
     * This int stays at Java's default 0 when never set, so an unset value can't be told apart
     * from an explicit 0. The same holds for isbonus.
     */
    private int isextra;
    // 领视频之后的手赚币数量
    private int rewardnum;

    // 领视频之后的积分数
    private int extranum;

    // 连续签到的天数
    private int days;

    //签到版本
    private String signver;

    private int isbonus;

    public int getIsextra() {
        return isextra;
    }

    public void setIsextra(int isextra) {
        this.isextra = isextra;
    }

    public int getRewardnum() {
        return rewardnum;
    }

    public void setRewardnum(int rewardnum) {
        this.rewardnum = rewardnum;
    }

    public int getExtranum() {
        return extranum;
    }

    public void setExtranum(int extranum) {
        this.extranum = extranum;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getSignver() {
        return signver;
    }

    public void setSignver(String signver) {
        this.signver = signver;
    }

    public int getIsbonus() {
        return isbonus;
    }

    public void setIsbonus(int isbonus) {
        this.isbonus = isbonus;
    }
}
