/*
 * Fills Material's creative getters, which default to null or 0, by reading each value from the
 * MaterialInfo given at construction; getters not overridden here, such as getAdId, getLabel and
 * getDownloadUrl, keep Material's null.
 */
package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.MaterialInfo;

/**
 * A loaded ad built from the creative data a converter filled; its creative values come from there.
 */
public class AdResult extends Material {

    private final MaterialInfo info;

    /**
     * info is read on every getter call and not checked, so a null MaterialInfo fails at the first
     * getter rather than here.
     */
    public AdResult(MaterialInfo info) {
        this.info = info;
    }

    @Override
    public String getTitle() {
        return info.getTitle();
    }

    @Override
    public String getDescription() {
        return info.getDescription();
    }

    @Override
    public int getMaterialType() {
        return info.getMaterialType();
    }

    @Override
    public String getImageUrl() {
        return info.getImageUrl();
    }

    @Override
    public String getIconUrl() {
        return info.getIconUrl();
    }

    @Override
    public String getAppName() {
        return info.getAppName();
    }

    @Override
    public String getPackageName() {
        return info.getPackageName();
    }

    @Override
    public String getDeepLink() {
        return info.getDeepLink();
    }

    @Override
    public String getSourceName() {
        return info.getSourceName();
    }
}
