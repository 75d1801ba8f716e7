package com.fenvenex.shadow.base.image;

import android.graphics.drawable.Drawable;

/**
 * The answer of an image load, on the main thread.
 */
public interface ImageCallback {

    void onSuccess(Drawable drawable);

    void onFailure(Exception e);
}
