package com.fenvenex.shadow.mediation.api;

/**
 * A material a pool can hold.
 */
public interface MaterialItem {
}
