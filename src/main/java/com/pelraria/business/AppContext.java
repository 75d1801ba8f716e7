package com.pelraria.business;

import android.app.Application;

import com.pelraria.busniess.jpush.JPushInitializer;

public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.setContext(this);
        JPushInitializer.init(this);
    }
}
