package android.shadow.branch;

import com.fenvenex.shadow.mediation.source.c;
import com.fenvenex.shadow.mediation.source.d;
import com.fenvenex.shadow.mediation.source.h;

/**
 * AdMaterialLoader under its short name: c loads an interstitial, a a big image.
 */
public class a_2 extends AdMaterialLoader {

    public static void c(String slotId, boolean showNow, h source, com.fenvenex.shadow.mediation.a.h<d> listener) {
        load(slotId, showNow, source, listener);
    }

    public static void a(String slotId, boolean showNow, h source, com.fenvenex.shadow.mediation.a.h<c> listener) {
        load(slotId, showNow, source, listener);
    }
}
