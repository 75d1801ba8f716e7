package com.fenvenex.shadow.mediation.source;

/**
 * AdSource under its short name: a(String) the slot, a(boolean) the cache, a(String, String) an extra, a(int) the
 * count.
 */
public class h extends AdSource {

    public void a(String slotId) {
        setSlotId(slotId);
    }

    public void a(boolean cacheEnabled) {
        setCacheEnabled(cacheEnabled);
    }

    public void a(String key, String value) {
        putExtra(key, value);
    }

    public void a(int count) {
        setCount(count);
    }
}
