package android.shadow.branch.h;

import android.app.Activity;
import android.shadow.branch.reward.RewardVideoLoader;

import com.fenvenex.shadow.mediation.a.f;

/**
 * RewardVideoLoader under its short name: a(..) is load(..).
 */
public class a_2 extends RewardVideoLoader {

    public static void a(Activity activity, String slot, String hSlot, f listener) {
        load(activity, slot, hSlot, listener);
    }
}
