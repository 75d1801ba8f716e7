package com.pelraria.busniess.listening.request;

import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpManager;
import com.pelraria.busniess.listening.bean.AudioBean;

import org.json.JSONObject;

/**
 * Unlocks a locked track at the backend, which spends the user's gold for a gold lock (type 2).
 */
public class UnlockRequest {

    public interface UnlockCallback {
        /** type: the track's unlocked type; gold: the user's gold left. */
        void onSuccess(int type, int gold);

        /** msg: the backend's reason, or null when it was not reached. */
        void onFailure(String msg);
    }

    public void unlock(AudioBean audio, final UnlockCallback callback) {
        HttpManager.request(ListeningRequest.BASE_URL + "unlock",
                ListeningRequest.params("track_id", audio.getTrackId(), "type", audio.getUnlockType() + ""),
                new HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject answer = ListeningRequest.read(response);
                        if (answer == null || answer.optInt("code", -1) != 0) {
                            callback.onFailure(answer == null ? null : answer.optString("msg"));
                            return;
                        }
                        JSONObject data = answer.optJSONObject("data");
                        callback.onSuccess(data.optInt("type"), data.optInt("gold"));
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(null);
                    }
                });
    }
}
