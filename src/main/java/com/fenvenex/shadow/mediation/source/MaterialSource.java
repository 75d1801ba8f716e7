package com.fenvenex.shadow.mediation.source;

/**
 * A material that shows itself full screen (a reward video).
 */
public interface MaterialSource {
}
