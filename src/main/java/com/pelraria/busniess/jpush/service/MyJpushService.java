/*
 * Push common service subclass that overrides nothing and keeps inherited behaviour.
 */
package com.pelraria.busniess.jpush.service;

import cn.jpush.android.service.JCommonService;

public class MyJpushService extends JCommonService {

}
