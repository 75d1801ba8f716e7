package com.fenvenex.shadow.mediation.callback;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

/**
 * The answer to AdMaterialLoader.load: the material (onLoaded returns whether the caller took it; one it did not
 * take goes back to the pool) or the error.
 */
public interface MaterialLoadListener<T> {

    boolean onLoaded(T material);

    void onError(LoadMaterialError error);
}
