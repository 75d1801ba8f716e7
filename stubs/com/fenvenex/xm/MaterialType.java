// Stand-in for the XM ad SDK: the creative kinds of an ad entity.
package com.fenvenex.xm;

public class MaterialType {
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
}
