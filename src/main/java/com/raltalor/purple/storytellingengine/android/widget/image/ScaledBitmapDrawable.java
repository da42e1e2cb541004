package com.raltalor.purple.storytellingengine.android.widget.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * An image decoded at a reduced size; its intrinsic size is that of the decoded bitmap, so it
 * stretches to the widget's frame.
 */
public class ScaledBitmapDrawable extends BitmapDrawable {

    public ScaledBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
        // Filtering smooths the bitmap when it is drawn stretched to a larger frame.
        setFilterBitmap(true);
    }
}
