package com.fenvenex.shadow.mediation.callback;

/**
 * Listens to the app download of an ad; handed to the ad's info bar.
 */
public interface DownloadListener {
}
