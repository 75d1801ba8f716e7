package com.fenvenex.shadow.mediation.callback;

/**
 * The show and click of a material bound into a view.
 */
public interface InteractionListener {

    void onShow();

    void onClick();
}
