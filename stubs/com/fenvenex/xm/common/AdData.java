// Stand-in for the XM ad SDK: the data a native or splash ad renders from (key, label, title, video).
package com.fenvenex.xm.common;

public class AdData {

    private final String uuid;
    private final String adLabelUrl;
    private final String title;
    private final String videoUrl;

    public AdData(String uuid, String adLabelUrl, String title, String videoUrl) {
        this.uuid = uuid;
        this.adLabelUrl = adLabelUrl;
        this.title = title;
        this.videoUrl = videoUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAdLabelUrl() {
        return adLabelUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
