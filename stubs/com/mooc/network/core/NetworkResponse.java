// Stand-in for the Volley-style network library com.mooc.network: a raw HTTP response.
package com.mooc.network.core;

import java.util.Map;

public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    /** Header names compare without case. */
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
