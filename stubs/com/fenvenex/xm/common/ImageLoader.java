// Stand-in for the XM ad SDK: its image loader. Fetches the URL on a background thread and answers on the main
// looper with the decoded image, or with the failure (network error, HTTP status other than 200, not an image).
package com.fenvenex.xm.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.fenvenex.shadow.base.image.ImageCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(final Context context, final String url, final ImageCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BitmapDrawable image = null;
                Exception failure = null;
                try {
                    image = new BitmapDrawable(context.getResources(), fetch(url));
                } catch (Exception e) {
                    failure = e;
                }
                final BitmapDrawable loaded = image;
                final Exception error = failure;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            callback.onSuccess(loaded);
                        } else {
                            callback.onFailure(error);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                return bitmap;
            }
        } finally {
            connection.disconnect();
        }
    }
}
