package com.pelraria.busniess.taskcenter.bean;

/**
 * 任务列表item配置
 *
 */
public class TaskCenterConfig {

    //任务列表主item
    public static final int TYPE_TASK_MAIN_ITEM = 1;
    //任务列表次item，描述
    public static final int TYPE_TASK_MAIN_ITEM_DSC = 2;

    //按钮状态-未完成
    public static final int BUTTON_TYPE_GOTO_FINISH = 0;
    //按钮状态-已完成未领取
    public static final int BUTTON_TYPE_RECEIVE = 1;
    //按钮状态-已完成已领取
    public static final int BUTTON_TYPE_FINISH = 2;
    //按钮状态-已完成显示
    public static final int BUTTON_TYPE_FINISH_SHOW = 3;
    //按钮状态-已完成未领取倒计时
    public static final int BUTTON_TYPE_RECEIVE_COUNTDOWN = 4;

    //签到默认状态
    public static final int SIGN_DEFAULT = -1;
    //签到未完成
    public static final int SIGN_HISTORY_NOT_SIGN = 1;
    //签到历史手赚奖励未双倍
    public static final int SIGN_HISTORY_GOLD_NOT_DOUBLE = 3;
    //签到历史手赚奖励双倍
    public static final int SIGN_HISTORY_GOLD_DOUBLE = 2;
    //签到历史兑奖奖励双倍
    public static final int SIGN_HISTORY_GIFT_DOUBLE = 4;
    //签到历史兑奖奖励未双倍
    public static final int SIGN_HISTORY_GIFT_NOT_DOUBLE = 5;
    //当天手赚奖励未双倍
    public static final int SIGN_TODAY_GOLD_NOT_DOUBLE = 8;
    //当天手赚奖励双倍
    public static final int SIGN_TODAY_GOLD_DOUBLE = 10;
    //当天兑奖奖励双倍
    public static final int SIGN_TODAY_GIFT_DOUBLE = 11;
    //当天兑奖奖励未双倍
    public static final int SIGN_TODAY_GIFT_NOT_DOUBLE = 9;
    //未签到 - 手赚奖励
    public static final int NOT_SIGN_GOLD = 6;
    //未签到 - 兑奖奖励
    public static final int NOT_SIGN_GIFT = 7;

    //老版本签到
    public static final String SIGN_VER_OLD = "1";
    //新版本签到
    public static final String SIGN_VER_NEW = "2";

    //已签到
    public static final String SIGNED = "1";
    //未签到
    public static final String UN_SIGNED = "0";

    //任务种类 - 单次任务
    public static final String TASK_TYPE_SINGLE = "1";
    //任务种类 - 每日任务
    public static final String TASK_TYPE_EVERY_DAY = "2";
}
