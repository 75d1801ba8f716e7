// Stand-in for the CSJ (Pangle) ad SDK: progress of the app download a download ad starts when clicked.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
