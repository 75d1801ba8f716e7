/*
 * A write-only record: set the track id and browse time, then toJsonString serialises both through
 * JsonUtil, and with no getters JSON is the only way its values leave the object.
 */
package com.pelraria.busniess.listening.bean;

import com.pelraria.lib.common.json.JsonUtil;

/**
 * A "track browsed" record for the backend.
 */
public class BrowseRecordBean {

    private String track_id;
    private String browsed_at;

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public void setBrowsed_at(String browsed_at) {
        this.browsed_at = browsed_at;
    }

    public String toJsonString() {
        return JsonUtil.toJson(this);
    }
}
