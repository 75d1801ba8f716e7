package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.MaterialInfo;

/**
 * A loaded splash ad handed to the caller.
 */
public class AdResult extends Material {

    private final MaterialInfo materialInfo;

    public AdResult(MaterialInfo materialInfo) {
        this.materialInfo = materialInfo;
    }

    @Override
    public String getTitle() {
        return materialInfo.getTitle();
    }

    @Override
    public String getDescription() {
        return materialInfo.getDescription();
    }
}
