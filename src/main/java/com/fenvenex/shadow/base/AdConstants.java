package com.fenvenex.shadow.base;

/**
 * The preload state of a request: unset, on, or any other value for off.
 */
public final class AdConstants {
    public static final int STATE_UNSET = 0;
    public static final int STATE_ON = 1;
}
