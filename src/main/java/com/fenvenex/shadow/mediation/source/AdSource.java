package com.fenvenex.shadow.mediation.source;

import java.util.HashMap;
import java.util.Map;

/**
 * What a caller asks for: the slot, how many ads, their size, whether a cached one will do, and extras (gametype,
 * channel, ...). The slot is also the page type, and everything reaches the platforms as the request's extra.
 */
public class AdSource {

    private final Map<String, String> params = new HashMap<>();
    private String slotId;
    private int count = 1;
    private int width;
    private int height;
    private boolean cacheEnabled;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void putExtra(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getPageType() {
        return slotId;
    }

    public String getChannel() {
        return params.get("channel");
    }

    public String getSubChannel() {
        return params.get("subchannel");
    }

    public String getAppListInfo() {
        return params.get("applist");
    }

    public Map<String, String> getExtra() {
        Map<String, String> extra = new HashMap<>(params);
        extra.put("slotid", slotId);
        extra.put("count", String.valueOf(count));
        extra.put("width", String.valueOf(width));
        extra.put("height", String.valueOf(height));
        extra.put("cache", cacheEnabled ? "1" : "0");
        return extra;
    }
}
