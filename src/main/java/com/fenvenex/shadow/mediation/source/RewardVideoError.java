package com.fenvenex.shadow.mediation.source;

/**
 * A reward video that could not be shown: the load error's code, or 3 when another reward video is still playing.
 */
public class RewardVideoError {

    public final int code;

    public RewardVideoError(int code) {
        this.code = code;
    }
}
