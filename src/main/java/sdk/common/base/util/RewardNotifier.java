package sdk.common.base.util;

import android.content.Context;
import android.content.Intent;

import com.fenvenex.shadow.base.Environment;

/**
 * Tells the app that a reward was granted, as a broadcast within the app's package.
 */
public class RewardNotifier {

    public static final String ACTION_REWARD = "sdk.common.action.REWARD_GRANTED";

    public static void notifyReward() {
        Context context = Environment.get().getContext();
        context.sendBroadcast(new Intent(ACTION_REWARD).setPackage(context.getPackageName()));
    }
}
