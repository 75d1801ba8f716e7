// Stand-in for the XM ad SDK: a feed ad; its images are the subtype's image class.
package com.fenvenex.xm;

import java.util.List;

public interface FeedAd {
    List getImageList();
}
