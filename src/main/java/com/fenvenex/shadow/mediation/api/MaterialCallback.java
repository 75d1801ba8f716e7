package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.List;

/**
 * The answer of a platform's MaterialLoader.
 */
public interface MaterialCallback<T> {

    void onLoaded(List<T> materials);

    void onLoadFailed(LoadMaterialError error);
}
