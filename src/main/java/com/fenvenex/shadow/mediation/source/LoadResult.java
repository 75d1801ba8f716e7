package com.fenvenex.shadow.mediation.source;

/**
 * The outcome of one show of a material; code 1 is a success.
 */
public class LoadResult {

    private final int code;

    public LoadResult(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 1;
    }
}
