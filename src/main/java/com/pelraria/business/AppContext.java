/*
 * Application start-up keeps the instance and the shared context, then initialises the SDK
 * environment, push and habit alarms.
 */
package com.pelraria.business;

import android.app.Application;

import com.fenvenex.shadow.base.Environment;
import com.pelraria.busniess.jpush.JPushInitializer;
import com.pelraria.common.manager.HabitAlarmManager;

public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Set first, so that helpers reading the holder find a context during the init calls
        // below.
        AppContextHolder.setContext(this);
        Environment.init(this);
        JPushInitializer.init(this);
        HabitAlarmManager.getInstance().refresh(this, false);
    }
}
