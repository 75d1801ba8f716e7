package app.image.error;

import com.mooc.network.core.NetworkResponse;

/**
 * An image that could not be decoded, from its bytes or for lack of memory.
 */
public class ImageLoadError extends Exception {

    public ImageLoadError(NetworkResponse response) {
        super("Cannot decode an image from " + response.data.length + " bytes");
    }

    public ImageLoadError(Throwable cause) {
        super(cause);
    }
}
