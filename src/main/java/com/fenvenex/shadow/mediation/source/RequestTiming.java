package com.fenvenex.shadow.mediation.source;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The state of one aggregate load: finished once its caller has been answered.
 */
public class RequestTiming {
    public final AtomicBoolean finished = new AtomicBoolean();
}
