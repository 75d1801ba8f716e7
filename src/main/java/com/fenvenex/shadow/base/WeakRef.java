package com.fenvenex.shadow.base;

import java.lang.ref.WeakReference;

/**
 * A weak reference that equals another one holding the same object, so a set keeps each listener once.
 */
public class WeakRef<T> extends WeakReference<T> {

    private final int hash;

    public WeakRef(T referent) {
        super(referent);
        hash = System.identityHashCode(referent);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WeakRef && ((WeakRef<?>) o).get() == get();
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
