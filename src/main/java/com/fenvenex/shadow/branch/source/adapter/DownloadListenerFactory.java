/*
 * Turns SDK download events into updates on one Material. Each callback method first stores a new
 * DownloadStatus on that material, made of a status code and a progress value. It then reads the
 * material's weak-reference listener set and repeats the same event on every listener still alive.
 * A null set ends the method right after the status update.
 */
package com.fenvenex.shadow.branch.source.adapter;

import com.fenvenex.shadow.base.WeakRef;
import com.fenvenex.shadow.mediation.api.AdEventListener;
import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.source.Material;
import com.fenvenex.xm.download.DownloadCallback;

import java.util.HashSet;

/**
 * Forwards SDK download callbacks to the material's status and its registered listeners.
 */
public class DownloadListenerFactory {

    /**
     * Each call returns a fresh callback that captures material, so the material stays reachable
     * for as long as the SDK holds the callback. NativeAdSource calls this once per source through
     * ensureDownloadListener.
     */
    public static DownloadCallback createDownloadListener(final Material material) {
        return new DownloadCallback() {
            @Override
            public void onDownloadStart() {
                // Status is stored before the listeners are read, so the material's status moves
                // even when no listener set exists. A start always records progress 0.
                material.setDownloadStatus(new DownloadStatus(1, 0));

                HashSet<WeakRef<AdEventListener>> listeners = material.getDownloadListenerRefSet();
                if (listeners == null) {
                    return;
                }

                // Listeners whose weak referent is already cleared are skipped, not removed, and
                // the HashSet gives no fixed call order.
                for (WeakRef<AdEventListener> ref : listeners) {
                    AdEventListener listener = ref.get();
                    if (listener != null) {
                        listener.onDownloadStart();
                    }
                }
            }

            @Override
            public void onDownloadProgress(int progress) {
                // The SDK's progress is stored and forwarded as given. For example,
                // onDownloadProgress(40) stores DownloadStatus(2, 40) and then calls
                // onDownloadProgress(40) on each live listener.
                material.setDownloadStatus(new DownloadStatus(2, progress));

                HashSet<WeakRef<AdEventListener>> listeners = material.getDownloadListenerRefSet();
                if (listeners == null) {
                    return;
                }

                for (WeakRef<AdEventListener> ref : listeners) {
                    AdEventListener listener = ref.get();
                    if (listener != null) {
                        listener.onDownloadProgress(progress);
                    }
                }
            }

            @Override
            public void onDownloadComplete() {
                // Progress is fixed at 100 here whatever value was last reported, e.g. after
                // progress 97 the status becomes DownloadStatus(3, 100).
                material.setDownloadStatus(new DownloadStatus(3, 100));

                HashSet<WeakRef<AdEventListener>> listeners = material.getDownloadListenerRefSet();
                if (listeners == null) {
                    return;
                }

                for (WeakRef<AdEventListener> ref : listeners) {
                    AdEventListener listener = ref.get();
                    if (listener != null) {
                        listener.onDownloadComplete();
                    }
                }
            }

            @Override
            public void onDownloadFailed(int progress) {
                // Failure keeps the progress reached when it happened, e.g. a failure at 62 stores
                // DownloadStatus(6, 62).
                material.setDownloadStatus(new DownloadStatus(6, progress));

                HashSet<WeakRef<AdEventListener>> listeners = material.getDownloadListenerRefSet();
                if (listeners == null) {
                    return;
                }

                for (WeakRef<AdEventListener> ref : listeners) {
                    AdEventListener listener = ref.get();
                    if (listener != null) {
                        listener.onDownloadFailed(progress);
                    }
                }
            }

            @Override
            public void onInstalled() {
                // Installation also forces progress to 100, with status code 4.
                material.setDownloadStatus(new DownloadStatus(4, 100));

                HashSet<WeakRef<AdEventListener>> listeners = material.getDownloadListenerRefSet();
                if (listeners == null) {
                    return;
                }

                for (WeakRef<AdEventListener> ref : listeners) {
                    AdEventListener listener = ref.get();
                    if (listener != null) {
                        listener.onInstalled();
                    }
                }
            }

            @Override
            public void onDownloadPaused(int progress) {
                // Like failure, a pause keeps the reported progress, e.g. DownloadStatus(5, 30)
                // for a pause at 30.
                material.setDownloadStatus(new DownloadStatus(5, progress));

                HashSet<WeakRef<AdEventListener>> listeners = material.getDownloadListenerRefSet();
                if (listeners == null) {
                    return;
                }

                for (WeakRef<AdEventListener> ref : listeners) {
                    AdEventListener listener = ref.get();
                    if (listener != null) {
                        listener.onDownloadPaused(progress);
                    }
                }
            }
        };
    }
}
