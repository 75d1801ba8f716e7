/*
 * Checks that starting the app initialises JPush with the application context and that the
 * manifest declares the push receiver and service. getReceiverInfo and getServiceInfo throw
 * NameNotFoundException for undeclared components, and the throws clause lets that fail the test.
 */
package com.pelraria.busniess.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.pelraria.business.AppContext;
import com.pelraria.busniess.jpush.receiver.MyJpushReceiver;
import com.pelraria.busniess.jpush.service.MyJpushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushStartTest {

    @Test
    public void theAppsStartInitialisesPushAndDeclaresItsComponents() throws Exception {
        AppContext app = AppContext.getInstance();
        assertEquals(app, JPushInterface.getContext());

        PackageManager pm = app.getPackageManager();
        assertNotNull(pm.getReceiverInfo(new ComponentName(app, MyJpushReceiver.class), 0));
        assertNotNull(pm.getServiceInfo(new ComponentName(app, MyJpushService.class), 0));
    }
}
