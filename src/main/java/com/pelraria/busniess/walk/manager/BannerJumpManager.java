package com.pelraria.busniess.walk.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pelraria.busniess.walk.view.bean.Banner;

/**
 * Opens a banner's target. The app has no in-app web page, so every open style opens the
 * URL in the browser.
 */
public class BannerJumpManager {

    private static final BannerJumpManager INSTANCE = new BannerJumpManager();

    public static BannerJumpManager getInstance() {
        return INSTANCE;
    }

    public void jump(Context context, Banner banner) {
        if (context == null || banner == null || TextUtils.isEmpty(banner.getJump_url())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getJump_url()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
