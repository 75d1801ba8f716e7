// Stand-in for the XM ad SDK: a slot's optimize settings. overrideVal caps the slot's shows (0: no cap); the jump
// and setting switches and the extra only steer the SDK's own ad screens, which the stand-in does not have.
package com.fenvenex.xm.optimize;

public class OptimizeStrategy {

    public final String tagId;
    public final int overrideVal;

    public OptimizeStrategy(String tagId, int onJump, int onSetting, int overrideVal, String overrideExtra) {
        this.tagId = tagId;
        this.overrideVal = overrideVal;
    }
}
