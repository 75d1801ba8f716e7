package com.fenvenex.shadow.mediation.api;

/**
 * A material's show, click, dismiss and completion.
 */
public interface InteractionListener {

    void onAdShow();

    void onAdClick();

    void onAdDismiss();

    void onAdComplete();

    /** The video of a video material failed; a listener without a video has nothing to do. */
    default void onVideoError() {
    }
}
