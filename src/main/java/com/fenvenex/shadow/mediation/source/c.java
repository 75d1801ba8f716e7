package com.fenvenex.shadow.mediation.source;

/**
 * A material built from an ad's creative data (AdResult and the feed materials), such as the big image a dialog
 * shows in its material view.
 */
public abstract class c extends Material {
}
