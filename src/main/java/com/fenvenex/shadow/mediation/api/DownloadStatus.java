package com.fenvenex.shadow.mediation.api;

/**
 * The app-download state of a material: 1 start, 2 progress, 3 complete, 4 installed, 5 paused, 6 failed.
 */
public class DownloadStatus {

    public final int state;
    public final int progress;

    public DownloadStatus(int state, int progress) {
        this.state = state;
        this.progress = progress;
    }
}
