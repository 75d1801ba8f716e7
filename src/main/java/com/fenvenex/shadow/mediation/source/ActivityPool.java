/*
 * Priority pool that drops entries tied to an Activity's lifecycle when that Activity is
 * destroyed. The constructor registers a destroy callback with DeviceFlags. add refuses
 * lifecycle-bound entries whose host is null or no longer alive. recycleByActivity sweeps the
 * inherited materials set under the same lock as the parent's methods.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.lifecycle.DeviceFlags;
import com.fenvenex.shadow.lifecycle.SimpleActivityCallback;
import com.fenvenex.shadow.base.Environment;
import com.fenvenex.shadow.mediation.api.MaterialItem;

import java.util.Iterator;

/**
 * ActivityPool 随Activity生命周期回收资源
 */
public class ActivityPool<T extends MaterialItem> extends PriorityMaterialPool<T> {

    private SimpleActivityCallback activityCallback = new SimpleActivityCallback() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            recycleByActivity(activity);
        }
    };

    public ActivityPool() {
        super();
        DeviceFlags.registerActivityCallback(activityCallback);
    }

    @Override
    public synchronized void add(T material) {
        // Anything that is not a CachedMaterial is ignored, so every entry added through add
        // matches the cast in recycleByActivity.
        if (material == null || !(material instanceof CachedMaterial)) {
            return;
        }
        CachedMaterial item = (CachedMaterial) material;
        if (item.shouldRecycleWithActivityLifecycle()) {
            Activity activity = item.getHostActivity();
            if (activity == null) {
                return;
            }
            if (!Environment.get().isActivityAlive(activity)) {
                return;
            }
        }
        super.add(material);
    }

    /**
     * 根据Activity回收资源
     */
    protected synchronized void recycleByActivity(Activity activity) {
        // Besides entries hosted by the destroyed Activity, the same pass removes any other
        // lifecycle-bound entry whose host is no longer alive. Entries not bound to a lifecycle
        // are kept.
        Iterator<T> iterator = materials.iterator();
        while (iterator.hasNext()) {
            T material = iterator.next();
            if (material == null) {
                continue;
            }
            CachedMaterial item = (CachedMaterial) material;
            if (item.shouldRecycleWithActivityLifecycle()) {
                Activity itemActivity = item.getHostActivity();
                // 使用Activity的生命周期来回收资源
                if (itemActivity == activity) {
                    // 来自于当前Activity，回收资源
                    iterator.remove();
                } else if (!Environment.get().isActivityAlive(itemActivity)) {
                    iterator.remove();
                }
            }
        }
    }

}
