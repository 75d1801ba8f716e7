package com.pelraria.common.view.widget.dialog.rewarddialog;

/**
 * 奖励弹框配置: what a reward dialog shows and which ad it asks for.
 */
public class RewardDialogConfig {

    /** The pop's game type: the ad request's "gametype" and the key of its stored style. */
    public String gameType;
    /** The ad slot id. */
    public String slotKey;
    /** The reward: coins and cash (yuan) for the title, unless info gives the title. */
    public int coins;
    public double cash;
    public String info;
    /** The user's coins and their worth in yuan, for the coin line. */
    public int coinAmount;
    public double coinValue;
    /** The pop's type within its game type (e.g. popstep 15, popdraw 3; 16 is always special). */
    public int type;
    public int level;
    /** The check-in dialog's reward name and ad height. */
    public String slotName;
    public int slotHeight;
}
