/*
 * Starts the push SDK by passing the given context to JPushInterface.
 */
package com.pelraria.busniess.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JPushInitializer {
    public static void init(Context context){
        JPushInterface.init(context);
    }
}
