package com.fenvenex.shadow.mediation.source;

/**
 * A reward video's result as a RewardResult; a() tells whether the reward is granted.
 */
public class g extends RewardResult {

    public g(int code) {
        super(code);
    }

    public boolean a() {
        return isSuccess();
    }
}
