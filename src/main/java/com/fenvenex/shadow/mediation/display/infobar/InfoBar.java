package com.fenvenex.shadow.mediation.display.infobar;

import com.fenvenex.shadow.mediation.callback.DownloadListener;

/**
 * The strip under an ad that names its source and follows its app download.
 */
public interface InfoBar {

    void setSource(String source);

    void setDownloadListener(DownloadListener listener);

    void onDownloadProgress(int progress);

    void onIdle();

    void onDownloadFinished();

    void onDownloadPaused(int progress);

    void onInstalled();

    void onDownloadFailed(int progress);
}
