package com.fenvenex.shadow.mediation.api;

/**
 * The caller's callback while a splash material is shown; a skip arrives as a dismiss.
 */
public interface SplashInteractionListener {

    void onAdShow();

    void onAdClick();

    void onAdDismiss();
}
