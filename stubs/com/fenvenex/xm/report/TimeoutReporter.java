// Stand-in for the XM ad SDK: its report of ads dropped unused; the stand-in logs it.
package com.fenvenex.xm.report;

import android.util.Log;

public class TimeoutReporter {
    public static void report(boolean materialExists, boolean expired, String key) {
        Log.i("XMTimeout", key + " dropped, newer material: " + materialExists + ", expired: " + expired);
    }
}
