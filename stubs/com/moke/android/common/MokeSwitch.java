// Stand-in for the Moke feature switch library: the reward-activity switch, which answers off.
package com.moke.android.common;

public class MokeSwitch {
    public static boolean isOn() {
        return false;
    }
}
