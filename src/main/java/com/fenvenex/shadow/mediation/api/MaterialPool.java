package com.fenvenex.shadow.mediation.api;

/**
 * A cache of loaded materials, best first, with a list of materials handed out and waiting for their show.
 */
public interface MaterialPool<T> {

    void add(T material);

    T poll();

    void removeExpired();

    boolean hasAvailable();

    void addPending(Object material, int delay);

    void removePending(Object material);
}
