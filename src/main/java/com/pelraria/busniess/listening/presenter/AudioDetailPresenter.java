/*
 * Keeps two backend calls for the detail page in order, using the loadingInfo flag and the
 * one-slot pendingPlayUrl. loadAudioInfo raises the flag and, once the info answers, may fetch the
 * album before calling infoLoaded. A loadPlayUrl made in the meantime only records its id.
 * infoLoaded clears the flag, updates the shared AudioPlayerManager and the view, then replays the
 * recorded request.
 */
package com.pelraria.busniess.listening.presenter;

import com.pelraria.business.http.HttpCallback;
import com.pelraria.busniess.listening.ListeningContract;
import com.pelraria.busniess.listening.bean.AudioBean;
import com.pelraria.busniess.listening.player.AudioPlayerManager;
import com.pelraria.busniess.listening.request.ListeningRequest;
import com.pelraria.lib.common.json.JsonUtil;
import com.pelraria.lib.common.utils.StringUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * Loads the detail page's track: its info (the player's current track, then onHistoryLoaded; a
 * failure is onHistoryRemoved), with its album as the player's play list, and then its play URL
 * (onAudioAdded; a failure is onError). A play URL asked for while the info loads is fetched after
 * it, so the track's lock is known first.
 */
public class AudioDetailPresenter {

    private final ListeningContract.ListeningListener view;
    /**
     * True from the start of loadAudioInfo until infoLoaded runs, whatever the outcome: info
     * success, album failure or info failure.
     */
    private boolean loadingInfo;
    /**
     * One slot: a second loadPlayUrl during loading replaces the first id, so only the latest id
     * is fetched.
     */
    private String pendingPlayUrl;

    public AudioDetailPresenter(ListeningContract.ListeningListener view) {
        this.view = view;
    }

    public void loadAudioInfo(final String trackId, String albumIndex, final String albumId, int from) {
        // Set before the request is sent, so a loadPlayUrl made right after this call is deferred
        // rather than sent.
        loadingInfo = true;
        ListeningRequest.loadTrackInfo(trackId, albumIndex, albumId, from, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                final List<AudioBean> tracks = ListeningRequest.parseTracks(response);
                if (tracks == null || tracks.isEmpty()) {
                    // An empty or unsuccessful answer goes to this same callback's onFailure
                    // below.
                    onFailure(response);
                } else if (StringUtils.isEmpty(albumId)) {
                    infoLoaded(tracks);
                } else {
                    // The album fetch never fails the info: both of its outcomes end in infoLoaded
                    // with the same tracks.
                    ListeningRequest.loadAlbumTracks(albumId, new HttpCallback() {
                        @Override
                        public void onSuccess(String response) {
                            List<AudioBean> album = ListeningRequest.parseTracks(response);
                            if (album != null && !album.isEmpty()) {
                                // An empty or unparsable album leaves the player's previous play
                                // list in place.
                                AudioPlayerManager.getInstance().setPlayList(album);
                            }
                            infoLoaded(tracks);
                        }

                        @Override
                        public void onFailure(String message) {
                            infoLoaded(tracks);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String message) {
                // Without the track's lock its play URL is not asked for.
                pendingPlayUrl = null;
                view.onHistoryRemoved(trackId);
                // Still called on failure to clear loadingInfo; otherwise every later loadPlayUrl
                // would be held with no info load left to release it.
                infoLoaded(null);
            }
        });
    }

    public void loadPlayUrl(String trackId) {
        if (loadingInfo) {
            pendingPlayUrl = trackId;
            return;
        }
        ListeningRequest.loadPlayUrl(trackId, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject answer = ListeningRequest.parse(response);
                AudioBean audio = answer == null ? null : JsonUtil.fromJson(answer.optString("data"), AudioBean.class);
                if (audio == null) {
                    // The raw response text becomes the message passed to view.onError.
                    onFailure(response);
                } else {
                    view.onAudioAdded(audio);
                }
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });
    }

    private void infoLoaded(List<AudioBean> tracks) {
        loadingInfo = false;
        if (tracks != null) {
            // The first parsed track becomes the current audio at position 0. tracks is non-empty
            // here, because empty answers were sent to onFailure.
            AudioPlayerManager.getInstance().setAudio(tracks.get(0), 0);
            view.onHistoryLoaded(tracks);
        }
        // E.g. loadAudioInfo for track "7" then loadPlayUrl("7") stores "7"; on info success the
        // URL is fetched after onHistoryLoaded. The slot is emptied before the call, and
        // loadingInfo is already false, so the call goes straight to the backend.
        if (pendingPlayUrl != null) {
            String trackId = pendingPlayUrl;
            pendingPlayUrl = null;
            loadPlayUrl(trackId);
        }
    }
}
