/*
 * Builds a new map on each call with the app id, package name, platform, API level and device
 * model. Environment.init must have run first, since the app info and context come from it.
 */
package app.link.util;

import android.os.Build;

import com.fenvenex.shadow.base.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every SDK request carries: app, package and device.
 */
public class CommonParams {

    public static Map<String, String> build() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", Environment.get().getAppInfo().getAppId());
        params.put("pkg", Environment.get().getContext().getPackageName());
        params.put("os", "android");
        params.put("osv", String.valueOf(Build.VERSION.SDK_INT));
        params.put("model", Build.MODEL);
        return params;
    }
}
