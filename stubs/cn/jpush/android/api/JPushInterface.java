// Stand-in for the JPush client SDK's JPushInterface (the push service; its client SDK is not served).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static Context context;

    public static void init(Context context) {
        JPushInterface.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
