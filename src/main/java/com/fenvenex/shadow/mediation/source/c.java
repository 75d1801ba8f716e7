package com.fenvenex.shadow.mediation.source;

/**
 * A big-image material, shown in a dialog's material view.
 */
public abstract class c extends Material {
}
