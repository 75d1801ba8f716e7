// Stand-in for the XM ad SDK: view helpers for the SDK's ad screens.
package com.fenvenex.xm.optimize.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.xm.optimize.OptimizeStrategy;

public class AdUtils {

    public static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The SDK's ad view: the first child of the ad screen's content. */
    public View xm(ViewGroup content) {
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    public void optimize(Object ad, OptimizeStrategy strategy) {
        // Adjusts the SDK's own ad screen; the stand-in shows none, so there is nothing to change.
    }
}
