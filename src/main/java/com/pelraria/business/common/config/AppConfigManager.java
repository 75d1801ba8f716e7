package com.pelraria.business.common.config;

/**
 * The app's configuration: the size (dp) of the ad area in the check-in reward dialog.
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    private int width = 300;
    private int height = 200;

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
