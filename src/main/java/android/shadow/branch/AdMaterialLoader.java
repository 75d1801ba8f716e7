package android.shadow.branch;

import com.fenvenex.shadow.base.Environment;
import com.fenvenex.shadow.mediation.callback.MaterialLoadListener;
import com.fenvenex.shadow.mediation.config.AdSlotItem;
import com.fenvenex.shadow.mediation.source.ActivityPool;
import com.fenvenex.shadow.mediation.source.AdSource;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.Material;
import com.fenvenex.shadow.mediation.source.RequestTiming;
import com.fenvenex.shadow.mediation.source.RollLoader;
import com.fenvenex.shadow.mediation.splash.MediationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Loads an ad for a slot. A cached material of the slot's pool is handed out at once when the source allows it;
 * otherwise RollLoader asks each of the slot's platforms, and the first material that reaches the pool within
 * TIMEOUT_MS answers (later ones stay cached). With showNow, a material the caller took waits as pending and goes
 * back to the pool if it is not shown within PENDING_SECONDS; a material the caller refused goes back at once.
 */
public class AdMaterialLoader {

    static final long TIMEOUT_MS = 5000;
    private static final int PENDING_SECONDS = 30;
    private static final Map<String, SlotPool> POOLS = new HashMap<>();

    public static <T extends Material> void load(String slotId, boolean showNow, AdSource source,
                                                 MaterialLoadListener<T> listener) {
        List<AdSlotItem> items = MediationManager.getInstance().getSlotItems(slotId);
        if (items == null || items.isEmpty()) {
            listener.onError(new LoadMaterialError(1, "no settings for slot " + slotId));
            return;
        }
        SlotPool pool = pool(slotId);
        if (source.isCacheEnabled() && pool.hasAvailable()) {
            Material material = pool.poll();
            material.setIsFromQueue(true);
            deliver(pool, material, showNow, listener);
            return;
        }
        Waiter<T> waiter = new Waiter<>(pool, showNow, listener);
        synchronized (pool) {
            pool.waiters.add(waiter);
        }
        Environment.get().getMainHandler().postDelayed(waiter.timeout, TIMEOUT_MS);
        new RollLoader<>(source, waiter.timing, pool, items, UUID.randomUUID().toString()).startRoll();
    }

    private static synchronized SlotPool pool(String slotId) {
        SlotPool pool = POOLS.get(slotId);
        if (pool == null) {
            pool = new SlotPool();
            POOLS.put(slotId, pool);
        }
        return pool;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Material> void deliver(SlotPool pool, Material material, boolean showNow,
                                                     MaterialLoadListener<T> listener) {
        if (!listener.onLoaded((T) material)) {
            pool.add(material);
        } else if (showNow) {
            pool.addPending(material, PENDING_SECONDS);
        }
    }

    /** A slot's pool; a material coming in answers the oldest waiting load. */
    private static class SlotPool extends ActivityPool<Material> {

        final List<Waiter<?>> waiters = new ArrayList<>();

        @Override
        public synchronized void add(Material material) {
            super.add(material);
            if (!waiters.isEmpty() && hasAvailable()) {
                Environment.get().getMainHandler().post(waiters.remove(0));
            }
        }
    }

    private static class Waiter<T extends Material> implements Runnable {

        final RequestTiming timing = new RequestTiming();
        final SlotPool pool;
        final boolean showNow;
        final MaterialLoadListener<T> listener;
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                synchronized (pool) {
                    pool.waiters.remove(Waiter.this);
                }
                if (!timing.finished.getAndSet(true)) {
                    listener.onError(new LoadMaterialError(2, "no material in time"));
                }
            }
        };

        Waiter(SlotPool pool, boolean showNow, MaterialLoadListener<T> listener) {
            this.pool = pool;
            this.showNow = showNow;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (timing.finished.get()) {
                return;
            }
            Material material = pool.poll();
            if (material == null) {
                synchronized (pool) {
                    pool.waiters.add(0, this);
                }
                return;
            }
            timing.finished.set(true);
            Environment.get().getMainHandler().removeCallbacks(timeout);
            deliver(pool, material, showNow, listener);
        }
    }
}
