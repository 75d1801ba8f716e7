package com.pelraria.business.app.bean;

/**
 * An app-wide event: a code and its payload.
 */
public class AppEvent {

    private final int code;
    private final Object data;

    public AppEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
