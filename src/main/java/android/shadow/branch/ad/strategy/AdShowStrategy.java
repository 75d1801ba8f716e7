package android.shadow.branch.ad.strategy;

import com.pelraria.business.common.storage.prefs.SharedPrefsStore;

/**
 * How often a reward pop of one game type may carry an ad. A strategy is "interval seconds,daily
 * count": the least time between two ads of that game type and the most ads of it a day.
 */
public class AdShowStrategy {

    public static String defaultStrategy = "60,20";
    public static String relaxedStrategy = "30,40";

    /**
     * Whether an ad may be shown now for the game type; a granted show is counted.
     */
    public static boolean canShow(String gameType, String strategy) {
        String[] rule = strategy.split(",");
        long now = System.currentTimeMillis();
        long day = now / 86400000L;
        String key = "key_ad_strategy_" + gameType;
        // Day, count that day and time of the last granted show; none yet at first.
        String[] last = SharedPrefsStore.getString(key, "-1,0,-1").split(",");
        int count = Long.parseLong(last[0]) == day ? Integer.parseInt(last[1]) : 0;
        long lastTime = Long.parseLong(last[2]);
        if (lastTime >= 0 && now - lastTime < Long.parseLong(rule[0]) * 1000 || count >= Integer.parseInt(rule[1])) {
            return false;
        }
        SharedPrefsStore.putString(key, day + "," + (count + 1) + "," + now);
        return true;
    }
}
