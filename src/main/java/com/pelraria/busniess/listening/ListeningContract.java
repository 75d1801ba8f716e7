/*
 * Groups history callbacks: an error message, a loaded list, one added audio, and one removed id.
 */
package com.pelraria.busniess.listening;

import com.pelraria.busniess.listening.bean.AudioBean;

import java.util.List;

public interface ListeningContract {

    interface ListeningListener {

        void onError(String msg);

        void onHistoryLoaded(List<AudioBean> list);

        void onAudioAdded(AudioBean bean);

        void onHistoryRemoved(String id);
    }
}
