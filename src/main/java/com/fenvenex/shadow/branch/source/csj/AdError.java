package com.fenvenex.shadow.branch.source.csj;

/**
 * An error the CSJ SDK answered a load with.
 */
public class AdError extends Exception {

    private final int code;

    public AdError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
