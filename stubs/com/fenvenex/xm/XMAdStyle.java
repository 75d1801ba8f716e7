// Stand-in for the XM ad SDK: the display styles of its native ads (the request's adType asks for one).
package com.fenvenex.xm;

public class XMAdStyle {
    public static final int LARGE_IMAGE = 1;
    public static final int SMALL_IMAGE = 2;
    public static final int VIDEO = 3;
    public static final int DRAW_VIDEO = 4;
}
