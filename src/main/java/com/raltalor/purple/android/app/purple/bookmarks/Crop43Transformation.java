/*
 * Glide bitmap transformation, used through one shared instance, that trims images narrower than
 * 4:3 to a 4:3 frame taken from the top and leaves other images unchanged. A fixed cache key,
 * equality and hash give all its uses one identity in Glide's caches.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import kotlin.text.Charsets;

public final class Crop43Transformation extends BitmapTransformation {

    public static final Crop43Transformation INSTANCE = new Crop43Transformation();
    /**
     * UTF-8 bytes of a fixed label, fed into Glide's disk cache key so that transformed results
     * are cached apart from untransformed ones.
     */
    private static final byte[] ID_BYTES;

    static {
        String id = "4:3-crop";
        Charset charset = Charsets.UTF_8;
        ID_BYTES = id.getBytes(charset);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        float targetRatio = 4 / 3.0f;

        int srcWidth = toTransform.getWidth();
        int srcHeight = toTransform.getHeight();

        float sourceRatio = srcWidth / (float) srcHeight;

        // Crops the bottom of images narrower than 4:3
        if (sourceRatio < targetRatio) {
            // Example: a 300x400 image (ratio 0.75) keeps its width and its top 225 rows, since
            // 300 / 1.333 truncates to 225. A 400x300 image is exactly 4:3 and is returned as it
            // is.
            toTransform = Bitmap.createBitmap(toTransform, 0, 0, srcWidth, (int) (srcWidth / targetRatio));
        }
        return toTransform;
    }

    private Crop43Transformation() {
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    /**
     * Every instance counts as equal and shares one constant hash, which matches the single cache
     * key.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Crop43Transformation;
    }

    @Override
    public int hashCode() {
        return 1872137712;
    }
}
