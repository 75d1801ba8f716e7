package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.Material;

/**
 * The caller's callback for a material it displays: its show and its click.
 */
public interface AdDisplayListener {

    void onAdShow(Material material);

    void onAdClick(Material material);
}
