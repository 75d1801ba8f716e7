package com.fenvenex.shadow.mediation.api;

/**
 * The creative data a converter fills from an SDK ad. A holder drops the values it has no place for.
 */
public interface MaterialInfo extends AdConfig {

    void setTitle(String title);

    void setDescription(String description);

    void setVideoUrl(String videoUrl);

    void setSourceName(String sourceName);

    default void setMaterialType(int materialType) {
    }

    default void setImageUrls(String imageUrlsJson) {
    }

    default void setIconUrl(String iconUrl) {
    }

    default void setAppName(String appName) {
    }

    default void setPackageName(String packageName) {
    }

    default void setDeepLink(String deepLink) {
    }

    default void setRequestId(String requestId) {
    }
}
