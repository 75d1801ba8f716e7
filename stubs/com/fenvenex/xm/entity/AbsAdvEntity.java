// Stand-in for the XM ad SDK: the creative data of an ad.
package com.fenvenex.xm.entity;

import com.fenvenex.xm.AdImage;

import java.util.List;

public abstract class AbsAdvEntity {

    public int materialType;
    public String title;
    public String desc;
    public List<AdImage> imageList;
    public String iconUrl;
    public String appName;
    public String source;
    public String packageName;
    public String deepLink;
    public String requestId;
    public String videoUrl;
    public String placementId;

    public int getMaterialType() {
        return materialType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<AdImage> getImageList() {
        return imageList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getSource() {
        return source;
    }

    public boolean isDownloadAd() {
        return packageName != null;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPlacementId() {
        return placementId;
    }
}
