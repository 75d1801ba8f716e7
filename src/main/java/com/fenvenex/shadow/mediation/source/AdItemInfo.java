package com.fenvenex.shadow.mediation.source;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One creative element of an ad, from its item info (a JSON object, or plain text kept under "info").
 */
public class AdItemInfo {

    private final String info;

    public AdItemInfo(String info) {
        this.info = info;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject(info);
        } catch (JSONException e) {
            JSONObject object = new JSONObject();
            try {
                object.put("info", info);
            } catch (JSONException ignore) {
            }
            return object;
        }
    }
}
