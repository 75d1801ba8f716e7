// Stand-in for the XM ad SDK: a reward video built from the slot it was requested for. Shown without a screen:
// onAdShow at once, then after the video's length onVideoComplete, onRewardVerify and onAdClose; when the host
// activity is gone by then, the video counts as left early and closes without reward.
package com.fenvenex.xm.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fenvenex.xm.AdSlot;
import com.fenvenex.xm.RewardVideoAd;
import com.fenvenex.xm.download.DownloadListener;
import com.fenvenex.xm.entity.AbsAdvEntity;
import com.fenvenex.xm.entity.AdvEntity;
import com.fenvenex.xm.model.AdvSourceInfo;
import com.fenvenex.xm.rewardvideo.listener.RewardVideoShowListener;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class RewardVideoAdImpl implements RewardVideoAd {

    public static final long VIDEO_MS = 15000;
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private final AdvEntity entity = new AdvEntity();
    private final String materialId;

    public RewardVideoAdImpl(AdSlot slot) {
        int id = SEQUENCE.incrementAndGet();
        materialId = String.valueOf(id);
        String base = "http://xm.vendor.example/" + slot.slotId + "/" + id;
        entity.title = "Reward video " + id;
        entity.desc = slot.gameType;
        entity.iconUrl = base + "/icon.png";
        entity.source = "xm";
        entity.requestId = UUID.randomUUID().toString();
        entity.videoUrl = base + "/video.mp4";
        entity.placementId = slot.slotId;
        entity.sourceInfo = new AdvSourceInfo("xm", id / 100.0, VIDEO_MS);
    }

    public AbsAdvEntity getAdvEntity() {
        return entity;
    }

    @Override
    public AbsAdvEntity getAbsAdvEntity() {
        return entity;
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        // The stand-in's reward videos download no app, so the listener is never called.
    }

    @Override
    public boolean isDownloadAd() {
        return entity.isDownloadAd();
    }

    @Override
    public void setCeffect(int ceffect) {
        // The click effect applies to the SDK's ad screen, which the stand-in does not have.
    }

    @Override
    public void show(final Activity activity, final RewardVideoShowListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            listener.onVideoComplete();
                            listener.onRewardVerify();
                        }
                        listener.onAdClose(0);
                    }
                }, VIDEO_MS);
            }
        });
    }

    @Override
    public String getMaterialId() {
        return materialId;
    }
}
