package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.MaterialInfo;

/**
 * A loaded ad built from the creative data a converter filled; its title and description come from there.
 */
public class AdResult extends Material {

    private final MaterialInfo info;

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
}
