// Stand-in for the Volley-style network library com.mooc.network: decodes image bytes, downsampled to a maximum size.
package com.mooc.network.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableDecoder {

    /**
     * Returns null when the bytes are no image. A max side of 0 leaves that side free; CENTER_CROP keeps the image
     * large enough to cover the maximum size, any other scale type fits it inside. Images are never enlarged.
     */
    public static Drawable decode(byte[] data, int maxWidth, int maxHeight, ImageView.ScaleType scaleType,
            Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        float scaleX = maxWidth > 0 ? (float) maxWidth / width : 1f;
        float scaleY = maxHeight > 0 ? (float) maxHeight / height : 1f;
        float scale = Math.min(1f, scaleType == ImageView.ScaleType.CENTER_CROP
                ? Math.max(maxWidth > 0 ? scaleX : scaleY, maxHeight > 0 ? scaleY : scaleX)
                : Math.min(scaleX, scaleY));
        int sampleSize = 1;
        while (sampleSize * 2 * scale <= 1f) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return null;
        }
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));
        if (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight) {
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        }
        return new CopyableDrawable(bitmap);
    }
}
