/*
 * Builds a CSJ download listener bound to one material. Each SDK callback maps to a state code and
 * a percentage and goes to tell. tell stores the state on the material and then calls the matching
 * method on every still-reachable listener in the material's download listener set. Finished and
 * installed report 100 whatever the byte counts are.
 */
package com.fenvenex.shadow.branch.source.csj;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.fenvenex.shadow.base.WeakRef;
import com.fenvenex.shadow.mediation.api.AdEventListener;
import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.source.Material;

/**
 * Forwards the CSJ SDK's download callbacks to the material: each records its DownloadStatus (1 start, 2 progress,
 * 3 complete, 4 installed, 5 paused, 6 failed), then tells the listeners registered on the material.
 */
public class DownloadListenerFactory {

    public static TTAppDownloadListener create(final Material material) {
        return new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Active with nothing received yet is the start of the download.
                if (currBytes == 0) {
                    tell(material, 1, 0);
                } else {
                    tell(material, 2, percent(totalBytes, currBytes));
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                tell(material, 5, percent(totalBytes, currBytes));
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                tell(material, 6, percent(totalBytes, currBytes));
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                tell(material, 3, 100);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                tell(material, 4, 100);
            }
        };
    }

    private static int percent(long totalBytes, long currBytes) {
        // Integer percentage of bytes received: 30 of 120 gives 3000 / 120 = 25. Multiplying
        // before dividing keeps a partial download from truncating to 0. A zero or negative total
        // gives 0 instead of a division by zero.
        return totalBytes > 0 ? (int) (currBytes * 100 / totalBytes) : 0;
    }

    private static void tell(Material material, int state, int progress) {
        // The status is stored before any listener is told, so a listener that reads it back sees
        // the new state.
        material.setDownloadStatus(new DownloadStatus(state, progress));
        for (WeakRef<AdEventListener> ref : material.getDownloadListenerRefSet()) {
            AdEventListener listener = ref.get();
            // The references are weak, so a listener that has already been collected is skipped.
            if (listener == null) {
                continue;
            }
            switch (state) {
                case 1:
                    listener.onDownloadStart();
                    break;
                case 2:
                    listener.onDownloadProgress(progress);
                    break;
                case 3:
                    listener.onDownloadComplete();
                    break;
                case 4:
                    listener.onInstalled();
                    break;
                case 5:
                    listener.onDownloadPaused(progress);
                    break;
                // Of the states create passes, only 6 (from onDownloadFailed) reaches this branch.
                default:
                    listener.onDownloadFailed(progress);
            }
        }
    }
}
