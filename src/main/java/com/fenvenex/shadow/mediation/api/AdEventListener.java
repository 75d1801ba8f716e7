package com.fenvenex.shadow.mediation.api;

/**
 * A material's event sink: exposure, video, click, close and the app download of a download ad.
 */
public interface AdEventListener {

    void onExposure(int viewOffset);

    void onVideoStart();

    void onVideoProgress(int position);

    void onVideoError(int errorCode);

    void onClick();

    void onClose();

    default void onDownloadStart() {
    }

    default void onDownloadProgress(int progress) {
    }

    default void onDownloadComplete() {
    }

    default void onDownloadFailed(int progress) {
    }

    default void onInstalled() {
    }

    default void onDownloadPaused(int progress) {
    }
}
