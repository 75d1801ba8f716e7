/*
 * A Runnable that reports a failed splash load. When run, it wraps the stored code and message in
 * a LoadMaterialError and passes it to onLoadFailed on the listener's callback.
 */
package com.fenvenex.shadow.branch.source.adapter;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

/**
 * Tells SplashLoadListener's callback of a failed splash load.
 */
class SplashLoadErrorTask implements Runnable {

    private final SplashLoadListener listener;
    private final int code;
    private final String message;

    SplashLoadErrorTask(SplashLoadListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        listener.callback.onLoadFailed(new LoadMaterialError(code, message));
    }
}
