// Stand-in for the XM ad SDK: where an ad was clicked.
package com.fenvenex.xm;

public class XMClickInfo {

    private final int x;
    private final int y;

    public XMClickInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
