// Stand-in for the XM ad SDK: the source that served an ad, its price (x) and the creative's length in ms (y).
package com.fenvenex.xm.model;

public class AdvSourceInfo {

    private final String name;
    public double x;
    public long y;

    public AdvSourceInfo(String name, double x, long y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public String getName() {
        return name;
    }
}
