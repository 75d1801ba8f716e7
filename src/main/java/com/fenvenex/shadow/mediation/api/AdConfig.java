package com.fenvenex.shadow.mediation.api;

/**
 * The creative data a material source reads. Values a holder does not keep read as absent.
 */
public interface AdConfig {

    String getTitle();

    String getDescription();

    String getVideoUrl();

    String getImageUrl();

    String getLandingUrl();

    String getSourceName();

    default String getItemInfo() {
        return null;
    }

    String getIconUrl();

    default String getBrandName() {
        return null;
    }

    String getPackageName();

    String getAppName();

    String getDeepLink();

    int getMaterialType();

    default int getInteractionType() {
        return 0;
    }

    default String getClickUrl() {
        return null;
    }
}
