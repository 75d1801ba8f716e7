/*
 * Reads a response body as UTF-8 text, attaches a cache entry built from its headers by
 * ImageDecoder.parseCacheEntry, and hands the result to the listener given at construction.
 */
package app.image.cache;

import app.image.util.ImageDecoder;

import com.fenvenex.shadow.base.Response;
import com.mooc.network.core.NetworkResponse;
import com.mooc.network.core.Request;

import java.nio.charset.StandardCharsets;

/**
 * A request whose answer is read as UTF-8 text; it sends its getParams().
 */
public class HttpRequest extends Request<String> {

    private final Response.ResponseListener<String> listener;

    public HttpRequest(int method, String url, Response.ResponseListener<String> listener) {
        super(method, url, listener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, StandardCharsets.UTF_8), ImageDecoder.parseCacheEntry(response));
    }

    @Override
    protected void deliverResponse(Response<String> response) {
        // The listener may be null, as in Environment.report's form posts, and then the parsed
        // response is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
