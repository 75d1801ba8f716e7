package com.pelraria.busniess.walk.manager;

import com.pelraria.business.common.storage.prefs.SharedPrefsStore;

/**
 * The walk feature.
 */
public class WalkManager {

    /**
     * The walk type from the stored setting, 0 when none is stored.
     */
    public static int getWalkType() {
        return SharedPrefsStore.getInt("key_walk_type", 0);
    }
}
