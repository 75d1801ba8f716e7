// Stand-in for the XM ad SDK: the app-download events of an ad.
package com.fenvenex.xm.download;

public interface DownloadCallback extends DownloadListener {
    void onDownloadStart();

    void onDownloadProgress(int progress);

    void onDownloadComplete();

    void onDownloadFailed(int progress);

    void onInstalled();

    void onDownloadPaused(int progress);
}
