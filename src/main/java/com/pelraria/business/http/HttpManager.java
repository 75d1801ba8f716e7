/*
 * Wraps an HttpRequest whose listener forwards the result or the error message to an HttpCallback,
 * and queues that request in the SDK environment.
 */
package com.pelraria.business.http;

import app.image.cache.HttpRequest;

import com.fenvenex.shadow.base.Environment;
import com.fenvenex.shadow.base.Response;

import java.util.Map;

/**
 * Posts the params to the URL on the SDK's request queue; the callback runs on the main thread.
 */
public class HttpManager {

    public static void request(String url, final Map<String, String> params, final HttpCallback callback) {
        HttpRequest request = new HttpRequest(1, url, new Response.ResponseListener<String>() {
            @Override
            public void onResponse(Response<String> response) {
                callback.onSuccess(response.result);
            }

            @Override
            public void onErrorResponse(Response<String> response) {
                callback.onFailure(response.error.getMessage());
            }
        }) {
            // The request's form params come from this override, which returns the caller's map as
            // given.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // The request is only queued here; the callback runs later, once the response arrives.
        Environment.get().addRequest(request);
    }
}
