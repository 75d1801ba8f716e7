/*
 * Loads a reward video through AdMaterialLoader with the cache on and showNow set, then starts the
 * material on the activity. The listener hears either the material's own result or error, or an
 * error code. A material that cannot start is refused by returning false, which AdMaterialLoader
 * answers by putting it back in the slot's pool. A failed load retries once with the fallback
 * slot.
 */
package android.shadow.branch.reward;

import android.app.Activity;
import android.shadow.branch.AdMaterialLoader;

import com.fenvenex.shadow.mediation.callback.MaterialLoadListener;
import com.fenvenex.shadow.mediation.callback.RewardVideoListener;
import com.fenvenex.shadow.mediation.source.AdSource;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.LoadResult;
import com.fenvenex.shadow.mediation.source.Material;
import com.fenvenex.shadow.mediation.source.MaterialMeta;
import com.fenvenex.shadow.mediation.source.RewardVideoError;

/**
 * Loads a reward video for a slot (the second slot when the first has none) and shows it over the activity; the
 * listener hears the reward result or the error.
 */
public class RewardVideoLoader {

    public static void load(final Activity activity, String slot, final String fallbackSlot, final RewardVideoListener listener) {
        AdSource source = new AdSource();
        source.setSlotId(slot);
        source.setCacheEnabled(true);
        AdMaterialLoader.load(slot, true, source, new MaterialLoadListener<Material>() {
            @Override
            public boolean onLoaded(Material material) {
                // A finishing or destroyed activity cannot host the video, so returning false here
                // hands the material straight back to the pool for a later load.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return false;
                }
                // The outcome of loadMaterial arrives later through the inner listener. Its
                // boolean only tells whether the material was taken, which is also what onLoaded
                // returns.
                boolean started = ((MaterialMeta) material).loadMaterial(activity,
                        new com.fenvenex.shadow.mediation.api.MaterialLoadListener() {
                            @Override
                            public void onLoadError(RewardVideoError error) {
                                listener.onError(error);
                            }

                            @Override
                            public void onLoadResult(LoadResult result) {
                                listener.onResult(result);
                            }
                        });
                // When nothing started, the caller hears error 3 here, and the false return below
                // puts the material back into the pool.
                if (!started) {
                    listener.onError(new RewardVideoError(3));
                }
                return started;
            }

            @Override
            public void onError(LoadMaterialError error) {
                // Only the first call carries a fallback. The retry passes null, so a second
                // failure ends with the load error's code instead of another attempt.
                if (fallbackSlot != null) {
                    load(activity, fallbackSlot, null, listener);
                } else {
                    listener.onError(new RewardVideoError(error.getCode()));
                }
            }
        });
    }
}
