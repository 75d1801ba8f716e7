/*
 * Push message receiver that overrides nothing and keeps all inherited behaviour.
 */
package com.pelraria.busniess.jpush.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJpushReceiver extends JPushMessageReceiver {

}
