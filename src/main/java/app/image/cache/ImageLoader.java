package app.image.cache;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.fenvenex.shadow.base.Environment;
import com.fenvenex.shadow.base.Response;
import com.mooc.network.core.NetLog;

/**
 * Loads image URLs into ImageViews with DrawableRequest on the SDK's request queue. Loaded images are kept in a
 * DefaultImageCache, so the next load of a URL is served from memory without a request.
 */
public class ImageLoader {

    // A blurred background is drawn this many times smaller, then stretched back to its size.
    private static final int BLUR_FACTOR = 12;
    private static final ImageCache CACHE = new DefaultImageCache();

    public interface ImageCache {
        Drawable getDrawable(String key);

        void putDrawable(String key, Drawable drawable);

        String getKey(String key, int maxWidth, int maxHeight, ImageView.ScaleType scaleType);
    }

    /** Shows the placeholder, then the image, decoded to at most the screen's size. */
    public static void load(Activity activity, ImageView imageView, String url, int placeholderRes) {
        imageView.setImageResource(placeholderRes);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        show(activity, imageView, url, url, metrics.widthPixels, metrics.heightPixels, false);
    }

    /** Shows a blurred copy of the image, width x height pixels. */
    public static void loadBlur(Activity activity, ImageView imageView, int width, int height, String url) {
        show(activity, imageView, url, "blur:" + width + "x" + height + ":" + url, width, height, true);
    }

    private static void show(final Activity activity, final ImageView imageView, final String url, final String key,
            final int width, final int height, final boolean blur) {
        Drawable cached = CACHE.getDrawable(key);
        if (cached != null) {
            imageView.setImageDrawable(cached);
            return;
        }
        Environment.get().addRequest(new DrawableRequest(url, new Response.ResponseListener<Drawable>() {
            @Override
            public void onResponse(Response<Drawable> response) {
                if (activity.isFinishing()) {
                    return;
                }
                Drawable drawable = blur ? blur(activity, response.result, width, height) : response.result;
                CACHE.putDrawable(key, drawable);
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onErrorResponse(Response<Drawable> response) {
                NetLog.logThrowable(response.error, "ImageLoader cannot load %s", url);
            }
        }, width, height, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888));
    }

    private static Drawable blur(Activity activity, Drawable source, int width, int height) {
        Bitmap small = Bitmap.createBitmap(Math.max(1, width / BLUR_FACTOR), Math.max(1, height / BLUR_FACTOR),
                Bitmap.Config.ARGB_8888);
        source.setBounds(0, 0, small.getWidth(), small.getHeight());
        source.draw(new Canvas(small));
        return new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(small, width, height, true));
    }
}
