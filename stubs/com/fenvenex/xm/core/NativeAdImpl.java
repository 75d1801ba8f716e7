// Stand-in for the XM ad SDK: a native ad built from the request it answers: the requested style (adType) and
// image size, texts and creatives on the vendor's host (its label at /img/label_<slot>.png). Every one promotes an
// app: a click starts its download, whose progress reaches the download callback on the main looper. The ad shows
// once its container is on screen, and expires 30 minutes after loading.
package com.fenvenex.xm.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.xm.AdImage;
import com.fenvenex.xm.MaterialType;
import com.fenvenex.xm.XMAdRequest;
import com.fenvenex.xm.XMAdStyle;
import com.fenvenex.xm.XMImage;
import com.fenvenex.xm.XMNativeAd;
import com.fenvenex.xm.common.AdData;
import com.fenvenex.xm.download.DownloadCallback;
import com.fenvenex.xm.entity.AbsAdvEntity;
import com.fenvenex.xm.entity.AdvEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class NativeAdImpl implements XMNativeAd {

    public static final long EXPIRE_MS = 30 * 60 * 1000L;
    public static final long DOWNLOAD_STEP_MS = 1000;
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private final AdvEntity entity = new AdvEntity();
    private final List<XMImage> images = new ArrayList<>();
    private final long loadedAt = SystemClock.elapsedRealtime();
    private final String adId;
    private final int style;
    private final AdData adData;
    private DownloadCallback downloadCallback;
    private boolean downloading;

    public NativeAdImpl(XMAdRequest request) {
        int id = SEQUENCE.incrementAndGet();
        adId = request.slotId + "-" + id;
        style = request.adType;
        boolean video = style == XMAdStyle.VIDEO || style == XMAdStyle.DRAW_VIDEO;
        String base = "http://xm.vendor.example/" + request.slotId + "/" + id;
        images.add(new XMImage(base + "/image.png", request.imageWidth > 0 ? request.imageWidth : 690,
                request.imageHeight > 0 ? request.imageHeight : 388));
        entity.materialType = video ? MaterialType.VIDEO : MaterialType.IMAGE;
        entity.appName = "App " + id;
        entity.title = entity.appName;
        entity.desc = "Ad " + id + " for " + request.pageType;
        entity.imageList = new ArrayList<AdImage>(images);
        entity.iconUrl = base + "/icon.png";
        entity.source = "xm";
        entity.packageName = "com.xm.app" + id;
        entity.requestId = UUID.randomUUID().toString();
        entity.videoUrl = video ? base + "/video.mp4" : null;
        entity.placementId = request.slotId;
        String label = "http://xm.vendor.example/img/label_" + request.slotId + ".png";
        adData = new AdData(UUID.randomUUID().toString(), label, entity.title, entity.videoUrl);
    }

    public AbsAdvEntity getAdvEntity() {
        return entity;
    }

    public AdData getAdData() {
        return adData;
    }

    /** The parts an express view renders. */
    public String getTemplate() {
        return entity.videoUrl != null ? "title,video" : "title";
    }

    @Override
    public List getImageList() {
        return images;
    }

    @Override
    public void setDownloadCallback(DownloadCallback callback) {
        downloadCallback = callback;
    }

    @Override
    public int getAdStyle() {
        return style;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdActionListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdClicked(view, NativeAdImpl.this);
                download();
            }
        };
        bindClicks(clickViews, click);
        bindClicks(creativeViews, click);
        // Runs once the container is attached to a window.
        container.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(NativeAdImpl.this);
            }
        });
    }

    private static void bindClicks(List<View> views, View.OnClickListener click) {
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(click);
            }
        }
    }

    private void download() {
        if (downloading || downloadCallback == null) {
            return;
        }
        downloading = true;
        final DownloadCallback callback = downloadCallback;
        Handler main = new Handler(Looper.getMainLooper());
        callback.onDownloadStart();
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadProgress(50);
            }
        }, DOWNLOAD_STEP_MS);
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadComplete();
            }
        }, 2 * DOWNLOAD_STEP_MS);
    }

    @Override
    public boolean isAppAd() {
        return entity.isDownloadAd();
    }

    @Override
    public String getIconUrl() {
        return entity.iconUrl;
    }

    @Override
    public String getTitle() {
        return entity.title;
    }

    @Override
    public String getDescription() {
        return entity.desc;
    }

    @Override
    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - loadedAt > EXPIRE_MS;
    }

    @Override
    public void setCeffect(int ceffect) {
        // The click effect applies to the SDK's landing screen, which the stand-in does not have.
    }

    @Override
    public String getAdId() {
        return adId;
    }
}
