/*
 * Pool of cached materials ordered by the weight in each item's request context, highest first,
 * with a side list of items whose pre-exposure is pending. add evicts the lowest item once the
 * pool holds more than 20. poll and removeExpired discard items that are expired or already
 * exposed, and poll also prices the item it returns against the runner-up. removePending puts a
 * pending item back through add if it is still usable. Every method except removePending holds the
 * pool's lock.
 */
package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.base.Environment;
import com.fenvenex.shadow.mediation.api.MaterialItem;
import com.fenvenex.shadow.mediation.api.MaterialPool;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * 优先级队列池
 */
public class PriorityMaterialPool<T extends MaterialItem>
        implements MaterialPool<T> {
    /**
     * Items sort by weight, highest first, and an item with no request context counts as weight 0.
     * Equal weights return 1 instead of 0, so items with the same weight are all kept rather than
     * collapsed as duplicates, and a newcomer goes after its equals.
     */
    protected final TreeSet<T> materials = new TreeSet<>(new Comparator<T>() {
        @Override
        public int compare(T o1, T o2) {
            CachedMaterial material1 = (CachedMaterial) o1;
            CachedMaterial material2 = (CachedMaterial) o2;

            int weight1 = material1.getRequestContext() != null ? material1.getRequestContext().weight : 0;
            int weight2 = material2.getRequestContext() != null ? material2.getRequestContext().weight : 0;
            if (weight2 == weight1) {
                return 1;
            }
            return weight2 - weight1;
        }
    });

    private final ArrayList<T> exposingMaterials = new ArrayList<>();

    @Override
    public synchronized void add(T material) {
        if (material != null) {

            // 素材超过queue最大长度时候，比较物料权重，踢掉权重低的物料
            if (materials.size() > 20) {
                CachedMaterial lastMaterial = (CachedMaterial) materials.last();
                CachedMaterial currentMaterial = (CachedMaterial) material;
                if (lastMaterial != null
                        && lastMaterial.getRequestContext() != null
                        && currentMaterial.getRequestContext() != null) {
                    // Example: with the last item at weight 10, a newcomer of weight 10 or less is
                    // dropped. One of weight 11 replaces it, and the evicted item gets
                    // dealTimeOut(true). If either context is missing, this check is skipped and
                    // the item is added anyway.
                    if (currentMaterial.getRequestContext().weight <= lastMaterial.getRequestContext().weight) {
                        return;
                    }
                    CachedMaterial polled = (CachedMaterial) materials.pollLast();
                    if (polled != null) {
                        polled.dealTimeOut(true);
                    }
                }
            }
            materials.add(material);
        }
    }

    @Override
    public synchronized T poll() {
        Iterator<T> iterator = materials.iterator();
        while (iterator.hasNext()) {
            CachedMaterial item = (CachedMaterial) iterator.next();
            // Only the run of unusable items at the head is cleared. The loop stops at the first
            // item that is neither expired nor exposed, and expired items are told through
            // dealTimeOut(false).
            if (!item.isExpired() && !item.isExposed()) {
                break;
            }
            iterator.remove();
            if (item.isExpired()) {
                item.dealTimeOut(false);
            }
        }
        T head = materials.pollFirst();
        if (head == null) {
            return null;
        }
        CachedMaterial material = (CachedMaterial) head;
        material.updateLastPickedTime();
        // offer next
        CachedMaterial nextMaterial = (CachedMaterial) materials.pollFirst();
        if (nextMaterial != null) {
            if (nextMaterial.getRequestContext() != null && material.getRequestContext() != null) {
                int nextWeight = nextMaterial.getRequestContext().weight + 1;
                int currentWeight = material.getRequestContext().weight;
                int biddingWinPrice = Math.min(nextWeight, currentWeight);
                material.onBiddingWin(biddingWinPrice);
            }
            materials.add((T) nextMaterial);
        }
        return head;
    }

    @Override
    public synchronized void removeExpired() {
        Iterator<T> iterator = materials.iterator();
        while (iterator.hasNext()) {
            CachedMaterial item = (CachedMaterial) iterator.next();
            if (!item.isExpired() && !item.isExposed()) {
                continue;
            }
            iterator.remove();
            if (item.isExpired()) {
                item.dealTimeOut(false);
            }
        }
    }

    @Override
    public synchronized boolean hasAvailable() {
        if (!materials.isEmpty()) {
            Iterator<T> iterator = materials.iterator();
            while (iterator.hasNext()) {
                CachedMaterial item = (CachedMaterial) iterator.next();
                if (!item.isExpired() && !item.isExposed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public synchronized void addPending(Object material, int delay) {
        if (material instanceof CachedMaterial) {
            exposingMaterials.add((T) material);
            CachedMaterial cachedMaterial = (CachedMaterial) material;
            cachedMaterial.recoverPreExposure(Environment.get().getMainHandler(),
                    Environment.get().getRecoverDelay(delay), this);
        }
    }


    /**
     * 从等待中列表删除素材，如果素材可用，放入缓存池
     */
    @Override
    public void removePending(Object material) {
        CachedMaterial item = (CachedMaterial) material;
        if (exposingMaterials.isEmpty() || !exposingMaterials.contains(material)) {
            return;
        }
        exposingMaterials.remove(material);
        if (item.isExposed() || item.isExpired()) {
            return;
        }
        add((T) material);
    }

}
