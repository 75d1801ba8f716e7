package com.fenvenex.shadow.mediation.source;

/**
 * One image of a feed ad, with its size in pixels.
 */
public class MaterialImage {

    public final String url;
    public final int width;
    public final int height;

    public MaterialImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
