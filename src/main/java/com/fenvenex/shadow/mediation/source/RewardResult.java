package com.fenvenex.shadow.mediation.source;

/**
 * The outcome of a reward video: 1 the reward is granted, 2 it is not.
 */
public class RewardResult extends LoadResult {

    public RewardResult(int code) {
        super(code);
    }
}
