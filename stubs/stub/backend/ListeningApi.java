// Stand-in for the app backend's listening API (/listening/...): track info, album tracks, play URLs with expiring
// audio, browse records and play reports, and unlocks that check and spend the user's gold. Albums, new users' gold
// and the URL lifetime come from "listening" in backend.json; users (by login token "lt") live in memory.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class ListeningApi {

    private final JsonObject data;
    private final Map<String, Integer> gold = new HashMap<String, Integer>();
    private final Map<String, Set<String>> unlocked = new HashMap<String, Set<String>>();
    private byte[] audio;

    ListeningApi(JsonObject data) {
        this.data = data;
    }

    /** The answer to a /listening/ request: JSON, or the audio bytes (null when the URL has expired). */
    byte[] answer(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        if (path.equals("/listening/audio")) {
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            return Long.parseLong(params.get("expires")) < System.currentTimeMillis() ? null : audio();
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String user = params.get("lt");
        if (user == null || user.isEmpty()) {
            return reply(401, "请先登录", null);
        }
        if (!gold.containsKey(user)) {
            gold.put(user, data.get("newUserGold").getAsInt());
            unlocked.put(user, new HashSet<String>());
        }
        if (path.equals("/listening/album_tracks")) {
            JsonArray tracks = new JsonArray();
            for (JsonElement album : data.getAsJsonArray("albums")) {
                if (album.getAsJsonObject().get("albumId").getAsString().equals(params.get("album_id"))) {
                    for (int i = 0; i < album.getAsJsonObject().getAsJsonArray("tracks").size(); i++) {
                        tracks.add(track(host, user, album.getAsJsonObject(), i));
                    }
                }
            }
            return tracks.size() == 0 ? reply(404, "专辑不存在", null) : reply(0, "", tracks);
        }
        if (path.equals("/listening/track_info")) {
            JsonArray tracks = new JsonArray();
            for (String id : String.valueOf(params.get("ids")).split(",")) {
                JsonObject track = find(host, user, id);
                if (track != null) {
                    tracks.add(track);
                }
            }
            return tracks.size() == 0 ? reply(404, "节目不存在", null) : reply(0, "", tracks);
        }
        JsonObject track = find(host, user, params.get("track_id"));
        if (path.equals("/listening/browse_record")) {
            return reply(0, "", null);
        }
        if (track == null) {
            return reply(404, "节目不存在", null);
        }
        String trackId = track.get("trackId").getAsString();
        int type = track.get("unlockType").getAsInt();
        if (path.equals("/listening/play_url")) {
            JsonObject source = new JsonObject();
            source.addProperty("trackId", trackId);
            if (type != 1 && type != 2 && type != 5) {
                long expires = System.currentTimeMillis() + data.get("urlLifetimeMs").getAsLong();
                source.addProperty("url", "http://" + host + "/listening/audio?track_id=" + trackId + "&expires=" + expires);
                source.addProperty("end_time", expires);
            }
            return reply(0, "", source);
        }
        if (path.equals("/listening/play_report")) {
            JsonObject stored = stored(trackId);
            stored.addProperty("play_count", stored.get("play_count").getAsInt() + 1);
            return reply(0, "", null);
        }
        if (path.equals("/listening/unlock")) {
            int cost = type == 2 ? track.get("unlockGold").getAsInt() : 0;
            if (gold.get(user) < cost) {
                return reply(2, "金币不足，解锁需要" + cost + "金币，当前只有" + gold.get(user) + "金币", null);
            }
            gold.put(user, gold.get(user) - cost);
            unlocked.get(user).add(trackId);
            JsonObject result = new JsonObject();
            result.addProperty("type", unlockedType(type));
            result.addProperty("gold", gold.get(user));
            return reply(0, "", result);
        }
        return null;
    }

    /** The track as the user sees it, or null. */
    private JsonObject find(String host, String user, String trackId) {
        for (JsonElement album : data.getAsJsonArray("albums")) {
            JsonArray tracks = album.getAsJsonObject().getAsJsonArray("tracks");
            for (int i = 0; i < tracks.size(); i++) {
                if (tracks.get(i).getAsJsonObject().get("trackId").getAsString().equals(trackId)) {
                    return track(host, user, album.getAsJsonObject(), i);
                }
            }
        }
        return null;
    }

    private JsonObject stored(String trackId) {
        for (JsonElement album : data.getAsJsonArray("albums")) {
            for (JsonElement track : album.getAsJsonObject().getAsJsonArray("tracks")) {
                if (track.getAsJsonObject().get("trackId").getAsString().equals(trackId)) {
                    return track.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject track(String host, String user, JsonObject album, int index) {
        JsonArray tracks = album.getAsJsonArray("tracks");
        JsonObject track = tracks.get(index).getAsJsonObject().deepCopy();
        String cover = "http://" + host + "/img/" + album.get("cover").getAsString() + ".png";
        track.addProperty("albumId", album.get("albumId").getAsString());
        track.addProperty("albumTitle", album.get("albumTitle").getAsString());
        track.addProperty("coverUrl", cover);
        track.addProperty("bigCoverUrl", cover);
        track.addProperty("order_num", index + 1);
        track.addProperty("totalCount", tracks.size());
        if (unlocked.get(user).contains(track.get("trackId").getAsString())) {
            track.addProperty("unlockType", unlockedType(track.get("unlockType").getAsInt()));
        }
        return track;
    }

    /** Locked 1 (video), 2 (gold), 5 (reward dialog) unlock as 3, 4, 6. */
    private static int unlockedType(int type) {
        return type == 1 ? 3 : type == 2 ? 4 : type == 5 ? 6 : type;
    }

    private byte[] audio() throws IOException {
        if (audio == null) {
            audio = BackendServer.readAll(ListeningApi.class.getResourceAsStream("tone.wav"));
        }
        return audio;
    }

    private static byte[] reply(int code, String msg, JsonElement payload) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", payload);
        return answer.toString().getBytes("UTF-8");
    }
}
