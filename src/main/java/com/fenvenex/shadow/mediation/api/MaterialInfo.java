package com.fenvenex.shadow.mediation.api;

/**
 * The creative data a converter fills from an SDK ad. A holder drops the request id.
 */
public interface MaterialInfo extends AdConfig {

    void setTitle(String title);

    void setDescription(String description);

    void setVideoUrl(String videoUrl);

    void setSourceName(String sourceName);

    void setMaterialType(int materialType);

    void setImageUrls(String imageUrlsJson);

    void setIconUrl(String iconUrl);

    void setAppName(String appName);

    void setPackageName(String packageName);

    void setDeepLink(String deepLink);

    default void setRequestId(String requestId) {
    }
}
