// Stand-in for the XM ad SDK: a full-screen (draw) ad.
package com.fenvenex.xm;

public interface DrawAd {
}
