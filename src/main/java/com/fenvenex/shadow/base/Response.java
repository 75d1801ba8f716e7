package com.fenvenex.shadow.base;

import com.mooc.network.core.CacheEntry;

/**
 * The outcome of a request: its result, or the error that stopped it. Delivered to the listener on the main thread.
 */
public class Response<T> {

    public interface ResponseListener<T> {
        void onResponse(Response<T> response);

        void onErrorResponse(Response<T> response);
    }

    public final T result;
    public final CacheEntry cacheEntry;
    public final Exception error;

    private Response(T result, CacheEntry cacheEntry, Exception error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, CacheEntry cacheEntry) {
        return new Response<T>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(Exception error) {
        return new Response<T>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
