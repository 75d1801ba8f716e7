// Stand-in for the XM ad SDK: the holder of its ad view helpers.
package com.fenvenex.xm.optimize;

import com.fenvenex.xm.optimize.helper.AdUtils;

public class AdHelper {
    public static final AdUtils adUtils = new AdUtils();
}
