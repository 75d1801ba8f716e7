/*
 * Builds a vertical stack of child views from a comma-separated template, one view per recognised
 * part, and keeps the single video view so the caller can start and pause it.
 */
package com.fenvenex.shadow.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenvenex.xm.common.AdData;
import com.fenvenex.xm.render.RenderConfig;

/**
 * The view of an SDK-rendered ad: its template names the parts ("title", "video", comma separated), filled from
 * the ad's data; the video plays while the caller resumes it.
 */
public class ExpressAdView extends LinearLayout {

    private VideoView videoView;

    public ExpressAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void render(String template, RenderConfig config) {
        removeAllViews();
        // Dropped along with the old children, so resume and pause do nothing after a re-render
        // whose template or data has no video.
        videoView = null;
        AdData data = config.getAdData();
        // Parts must match exactly and are added in order: "title,video" puts the title above the
        // video, while " video" with a space, or an unknown part, adds nothing.
        for (String part : template.split(",")) {
            if ("title".equals(part)) {
                TextView title = new TextView(getContext());
                title.setText(data.getTitle());
                addView(title);
            } else if ("video".equals(part) && data.getVideoUrl() != null) {
                videoView = new VideoView(getContext());
                videoView.setVideoPath(data.getVideoUrl());
                ViewGroup.LayoutParams params = config.getVideoParams();
                addView(videoView, params != null ? params
                        : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public void resumePlay() {
        if (videoView != null) {
            videoView.start();
        }
    }

    public void pausePlay() {
        if (videoView != null) {
            videoView.pause();
        }
    }
}
