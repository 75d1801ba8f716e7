// Stand-in for the Volley-style network library com.mooc.network: the base request.
package com.mooc.network.core;

import com.fenvenex.shadow.base.Response;

import java.util.Map;

public abstract class Request<T> {

    public enum Priority {
        LOW, NORMAL
    }

    // 0 is GET, 1 is POST.
    private final int method;
    private final String url;
    private final Response.ResponseListener listener;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    private boolean shouldCache = true;

    public Request(int method, String url, Response.ResponseListener listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    /** Sent as the form body of a POST, or as the query of a GET. */
    protected Map<String, String> getParams() {
        return null;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(Response<T> response);

    @SuppressWarnings("unchecked")
    void deliverError(Response<T> response) {
        if (listener != null) {
            listener.onErrorResponse(response);
        }
    }
}
