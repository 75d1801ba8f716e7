package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.MaterialInfo;

/**
 * The base of the splash materials a platform loader hands out.
 */
public abstract class BaseSplashMaterial extends AdResult implements SplashMaterial {

    public BaseSplashMaterial(MaterialInfo info) {
        super(info);
    }
}
