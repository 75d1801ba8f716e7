// Stand-in for the XM ad SDK: the creative data of an ad served by one of the SDK's sources.
package com.fenvenex.xm.entity;

import com.fenvenex.xm.model.AdvSourceInfo;

public class AdvEntity extends AbsAdvEntity {

    public AdvSourceInfo sourceInfo;

    public AdvSourceInfo getSourceInfo() {
        return sourceInfo;
    }
}
