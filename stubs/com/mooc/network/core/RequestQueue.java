// Stand-in for the Volley-style network library com.mooc.network: the request queue. Requests run over
// HttpURLConnection on a small background pool, higher priority first, and are delivered on the main looper.
package com.mooc.network.core;

import android.os.Handler;
import android.os.Looper;

import com.fenvenex.shadow.base.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class RequestQueue {

    private final AtomicLong sequence = new AtomicLong();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "network");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    public <T> Request<T> add(Request<T> request) {
        executor.execute(new Job<T>(request, sequence.getAndIncrement()));
        return request;
    }

    private static class Job<T> implements Runnable, Comparable<Job<?>> {
        private final Request<T> request;
        private final long order;

        Job(Request<T> request, long order) {
            this.request = request;
            this.order = order;
        }

        @Override
        public int compareTo(Job<?> other) {
            int byPriority = other.request.getPriority().ordinal() - request.getPriority().ordinal();
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }

        @Override
        public void run() {
            Response<T> response;
            try {
                NetworkResponse networkResponse = perform(request);
                if (networkResponse.statusCode < 200 || networkResponse.statusCode >= 300) {
                    throw new IOException("HTTP " + networkResponse.statusCode + " for " + request.getUrl());
                }
                response = request.parseNetworkResponse(networkResponse);
            } catch (IOException | RuntimeException e) {
                NetLog.logThrowable(e, "Request failed: %s", request.getUrl());
                response = Response.error(e);
            }
            final Response<T> result = response;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (result.isSuccess()) {
                        request.deliverResponse(result);
                    } else {
                        request.deliverError(result);
                    }
                }
            });
        }
    }

    /** Runs the request until it answers or its retry policy gives up; only timeouts are tried again. */
    static NetworkResponse perform(Request<?> request) throws IOException {
        DefaultRetryPolicy policy = request.getRetryPolicy();
        while (true) {
            try {
                return execute(request, policy.getCurrentTimeout());
            } catch (SocketTimeoutException e) {
                policy.retry(e);
            }
        }
    }

    private static NetworkResponse execute(Request<?> request, int timeoutMs) throws IOException {
        boolean post = request.getMethod() == 1;
        String body = encode(request.getParams());
        String url = request.getUrl();
        if (!post && body.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + body;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(request.shouldCache());
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                in.close();
            }
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            return new NetworkResponse(status, data.toByteArray(), headers);
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder out = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (out.length() > 0) {
                    out.append('&');
                }
                out.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        return out.toString();
    }
}
