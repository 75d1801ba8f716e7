package com.pelraria.busniess.listening.request;

import com.pelraria.business.app.utils.UserUtils;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpManager;
import com.pelraria.business.stat.report.StatReporter;
import com.pelraria.business.utils.ResUtils;
import com.pelraria.busniess.listening.bean.AudioBean;
import com.pelraria.haibu.R;
import com.pelraria.lib.common.json.JsonUtil;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's listening API. Answers are {"code":0,"msg":..,"data":..}; code 0 is success. Every
 * request carries the login token "lt".
 */
public class ListeningRequest {

    static final String BASE_URL = ResUtils.getString(R.string.api_base_url) + "listening/";

    public static void loadTrackInfo(String ids, String albumIndex, String albumId, int from, HttpCallback callback) {
        HttpManager.request(BASE_URL + "track_info",
                params("ids", ids, "album_index", albumIndex, "album_id", albumId, "from", from + ""), callback);
    }

    public static void loadAlbumTracks(String albumId, HttpCallback callback) {
        HttpManager.request(BASE_URL + "album_tracks", params("album_id", albumId), callback);
    }

    /** The track's play URL and its end time (ms); a locked track has none yet. */
    public static void loadPlayUrl(String trackId, HttpCallback callback) {
        HttpManager.request(BASE_URL + "play_url", params("track_id", trackId), callback);
    }

    public static void uploadBrowseRecord(String json) {
        HttpManager.request(BASE_URL + "browse_record", params("record", json), StatReporter.IGNORED);
    }

    public static void reportPlay(String from, String trackId, String albumId, String unlockType, String playType,
                                  String scene) {
        HttpManager.request(BASE_URL + "play_report", params("from", from, "track_id", trackId, "album_id", albumId,
                "unlock_type", unlockType, "play_type", playType, "scene", scene), StatReporter.IGNORED);
    }

    /** The tracks in data, or null when the answer is not a success. */
    public static List<AudioBean> parseTracks(String response) {
        JSONObject answer = parse(response);
        AudioBean[] tracks = answer == null ? null : JsonUtil.fromJson(answer.optString("data"), AudioBean[].class);
        return tracks == null ? null : Arrays.asList(tracks);
    }

    /** The success answer, or null. */
    public static JSONObject parse(String response) {
        JSONObject answer = read(response);
        return answer != null && answer.optInt("code", -1) == 0 ? answer : null;
    }

    /** The answer, or null when it is not JSON. */
    static JSONObject read(String response) {
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            return null;
        }
    }

    /** The login token and the given key-value pairs that have a value. */
    static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", UserUtils.getLoginToken());
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                params.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return params;
    }
}
