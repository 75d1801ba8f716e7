/*
 * Downloads an image at low priority and decodes the response bytes into a Drawable bounded by the
 * requested width, height, scale type and bitmap config. Decoding happens in parseNetworkResponse
 * under a lock shared by every instance, so at most one decode runs at a time across all requests.
 * The result then reaches the listener through deliverResponse. A null decode or an out-of-memory
 * failure is delivered as an error instead.
 */
package app.image.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.error.ImageLoadError;
import app.image.util.ImageDecoder;

import com.mooc.network.core.DefaultRetryPolicy;
import com.mooc.network.core.NetLog;
import com.mooc.network.core.NetworkResponse;
import com.mooc.network.core.Request;
import com.mooc.network.image.DrawableDecoder;
import com.fenvenex.shadow.base.Response;

/**
 * 	图片请求
 */
public class DrawableRequest extends Request<Drawable> {
	// Shared by all drawable requests so that only one decode runs at a time.
	private static final Object LOCK = new Object();
	/**
	 * Socket timeout in milliseconds for image requests
	 */
	private static final int IMAGE_TIMEOUT_MS = 1000;
	/**
	 * Default number of retries for image requests
	 */
	private static final int IMAGE_MAX_RETRIES = 2;

	/**
	 * Default backoff multiplier for image requests
	 */
	private static final float IMAGE_BACKOFF_MULT = 2f;

	private final Object listenerLock = new Object();
	private final Bitmap.Config decodeConfig;
	private final int maxWidth;
	private final int maxHeight;
	private Response.ResponseListener listener;
	private final ImageView.ScaleType scaleType;

	public DrawableRequest( String url, Response.ResponseListener listener, int maxWidth, int maxHeight,
			ImageView.ScaleType scaleType, Bitmap.Config decodeConfig) {
		super(0, url, listener);
		setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS, IMAGE_MAX_RETRIES, IMAGE_BACKOFF_MULT));

		this.listener = listener;
		this.decodeConfig = decodeConfig;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.scaleType = scaleType;

		// Marks the request as one whose response is not cached, so the decoded drawable is the
		// only copy kept.
		setShouldCache(false);
	}

	@Override
	public Request.Priority getPriority() {
		return Request.Priority.LOW;
	}

	/**
	 * The real guts of parseNetworkResponse.
	 */
	private Drawable decodeDrawable(NetworkResponse response) {
		return DrawableDecoder.decode(response.data, maxWidth, maxHeight,
				scaleType, decodeConfig);
	}

	@Override
	protected Response<Drawable> parseNetworkResponse(NetworkResponse response) {
		// Serialize all decode on a global lock to reduce concurrent heap usage.
		synchronized (LOCK) {
			try {
				Drawable drawable = decodeDrawable(response);
				if (drawable != null) {
					// Pairs the drawable with cache metadata that ImageDecoder parses from the
					// same response.
					return Response.success(drawable, ImageDecoder.parseCacheEntry(response));
				} else {
					// A null decode becomes an error response instead of a success carrying null.
					return Response.error(new ImageLoadError(response));
				}
			} catch (OutOfMemoryError e) {
				// Logs the payload size and URL, then turns the OOM into an error response so it
				// does not propagate out of the decode.
				NetLog.logError("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
				return Response.error(new ImageLoadError(e));
			}
		}
	}

	@Override
	protected void deliverResponse(Response<Drawable> response) {
		Response.ResponseListener listener;
		synchronized (listenerLock) {
			// Copies the listener into a local while holding its lock, so the callback runs
			// outside the lock and the null check and the call see the same value.
			listener = this.listener;
		}
		if (listener == null) {
			return;
		}

		listener.onResponse(response);
	}
}
