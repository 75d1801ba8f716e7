/*
 * Caches decoded images in two in-memory LRU maps: bitmap-backed drawables in one limited by byte
 * size, and CopyableDrawable instances in a small one limited by entry count. putDrawable routes
 * each drawable to a map by its type. getDrawable checks the bitmap map first, then returns a
 * fresh copy from the other map, so callers never share that cached instance.
 */
package app.image.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.mooc.network.core.NetLog;
import com.mooc.network.image.CopyableDrawable;

/**
 * 综合缓存（缓存drawable，或者从bitmap创建的drawable是缓存bitmap）
 */
public class DefaultImageCache implements ImageLoader.ImageCache {

    //缓存从bitmap创建的drawable，加快创建
    protected LruCache<String, BitmapDrawable> bitmapCache;
    // Drawables that are copied on every read
    protected LruCache<String, CopyableDrawable> drawableCache;

    public DefaultImageCache() {
        // The budget is a sixteenth of the heap limit in bytes; with a 256 MB limit that is 16 MB,
        // and least recently used entries are evicted once the sizes add up past it.
        this.bitmapCache = new LruCache<String, BitmapDrawable>(((int) Runtime.getRuntime().maxMemory()) / 16) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return getSize(key, value);
            }

            protected int getSize(String key, BitmapDrawable value) {
                Bitmap bitmap = value.getBitmap();
                if (bitmap != null) {
                    // Counts the pixel data in bytes; a bitmap 100 rows high with 400-byte rows
                    // counts 40,000. A drawable with no bitmap counts as zero.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
                return 0;
            }
        };
        // There is no sizeOf override here, so each entry counts as one and the limit is five
        // drawables.
        this.drawableCache = new LruCache<String, CopyableDrawable>(5);
    }

    @Override
    public Drawable getDrawable(String key) {
        try {
            Drawable drawable = bitmapCache.get(key);
            if (drawable == null) {
                CopyableDrawable cachedDrawable = drawableCache.get(key);
                if (cachedDrawable != null) {
                    // Wraps the cached instance so the caller gets its own copy and the cached one
                    // stays untouched.
                    drawable = new CopyableDrawable(cachedDrawable);
                }
            }

            return drawable;
        } catch (Throwable t) {
            NetLog.logThrowable(t, "DefaultImageCache get bitmap error");
            return null;
        }
    }

    @Override
    public void putDrawable(String key, Drawable drawable) {
        if (TextUtils.isEmpty(key) || drawable == null) {
            return;
        }

        try {
            if (drawable instanceof CopyableDrawable) {
                drawableCache.put(key, (CopyableDrawable) drawable);
            } else {
                // Everything that is not a CopyableDrawable is cast here; a failed cast is caught
                // below, logged, and the entry is not stored.
                bitmapCache.put(key, (BitmapDrawable) drawable);
            }
        } catch (Throwable t) {
            NetLog.logThrowable(t, "DefaultImageCache put bitmap error");
        }
    }

    @Override
    public String getKey(String key, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        return null;
    }
}
