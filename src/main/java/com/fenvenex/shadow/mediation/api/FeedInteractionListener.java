package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.FeedMaterial;

/**
 * The caller's callback while a feed material is on screen.
 */
public interface FeedInteractionListener {

    void onAdShow(FeedMaterial material);

    void onAdClick(FeedMaterial material);
}
