package com.fenvenex.shadow.mediation.a;

import com.fenvenex.shadow.mediation.callback.MaterialLoadListener;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

/**
 * MaterialLoadListener under its short name: a(material) is onLoaded, a(error) is onError.
 */
public abstract class h<T> implements MaterialLoadListener<T> {

    public abstract boolean a(T material);

    public abstract void a(LoadMaterialError error);

    @Override
    public boolean onLoaded(T material) {
        return a(material);
    }

    @Override
    public void onError(LoadMaterialError error) {
        a(error);
    }
}
