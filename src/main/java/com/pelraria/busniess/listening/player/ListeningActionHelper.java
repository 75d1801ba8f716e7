package com.pelraria.busniess.listening.player;

import com.pelraria.business.common.storage.prefs.SharedPrefsStore;

/**
 * Counts the listens the user starts (the settings guide waits for two) and holds the run source.
 */
public class ListeningActionHelper {

    private static final ListeningActionHelper INSTANCE = new ListeningActionHelper();

    public static ListeningActionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A track switch starts a listen.
     */
    public void onAction(String action) {
        onAction(action, true);
    }

    public void onAction(String action, boolean listening) {
        if (listening) {
            SharedPrefsStore.putInt("key_listening_listen_count",
                    SharedPrefsStore.getInt("key_listening_listen_count", 0) + 1);
        }
    }

    public void clearRunSource() {
        AudioPlayerManager.getInstance().sourceFrom = null;
    }
}
