package app.image.util;

import com.mooc.network.core.CacheEntry;
import com.mooc.network.core.NetworkResponse;

/**
 * Reads the cache headers of a response.
 */
public class ImageDecoder {

    /** The entry is fresh for the response's Cache-Control max-age (0 without one). */
    public static CacheEntry parseCacheEntry(NetworkResponse response) {
        long maxAgeSeconds = 0;
        String cacheControl = response.headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.startsWith("max-age=")) {
                    try {
                        maxAgeSeconds = Long.parseLong(token.substring("max-age=".length()));
                    } catch (NumberFormatException ignored) {
                        // A malformed max-age counts as none.
                    }
                }
            }
        }
        return new CacheEntry(response.headers.get("ETag"), System.currentTimeMillis() + maxAgeSeconds * 1000);
    }
}
