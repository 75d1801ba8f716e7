// Stand-in for the XM ad SDK: an image of an ad.
package com.fenvenex.xm;

public interface AdImage {
    String getImageUrl();
}
