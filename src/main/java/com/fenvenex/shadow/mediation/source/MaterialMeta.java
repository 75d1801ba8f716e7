/*
 * Adds to MaterialSource the creative's brand, video URL, source, landing and click URLs and
 * interaction type, plus a load that reports to a MaterialLoadListener.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.mediation.api.MaterialLoadListener;

/**
 * A material source's creative data and its show.
 */
public interface MaterialMeta extends MaterialSource {

    boolean loadMaterial(Activity activity, MaterialLoadListener listener);

    String getBrandName();

    String getVideoUrl();

    int getInteractionType();

    String getSource();

    String getLandingUrl();

    String getClickUrl();
}
