package com.fenvenex.shadow.mediation.source;

/**
 * A failed material load. Codes: 1 the slot has no settings, 2 no material came in time, 6 a platform answered
 * with no material; other codes come from the platforms.
 */
public class LoadMaterialError extends Exception {

    private final int code;

    public LoadMaterialError(int code, String message) {
        super(message);
        this.code = code;
    }

    public LoadMaterialError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
