package com.fenvenex.shadow.mediation.source;

import android.content.Context;
import android.view.View;

import com.fenvenex.shadow.mediation.api.MaterialInfo;

/**
 * A feed ad whose view the SDK renders from its template, with video playback the caller drives.
 */
public abstract class ExpressFeedMaterial extends FeedMaterial {

    public ExpressFeedMaterial(MaterialInfo info) {
        super(info);
    }

    public abstract View getAdView(Context context);

    public abstract void resumeVideo();

    public abstract void pauseVideo();

    public abstract void onViewVisible();

    public abstract void onViewInvisible();
}
