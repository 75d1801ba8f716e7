// Stand-in for the Moke feature switch library: the feature switch, which answers off.
package com.moke.android.config;

public class FeatureSwitch {
    public static boolean isOn() {
        return false;
    }
}
