// Stand-in for the Volley-style network library com.mooc.network: the cache headers of a response.
package com.mooc.network.core;

public class CacheEntry {

    public final String etag;
    /** Time in milliseconds until which the response is fresh. */
    public final long ttl;

    public CacheEntry(String etag, long ttl) {
        this.etag = etag;
        this.ttl = ttl;
    }
}
