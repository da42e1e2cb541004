package com.raltalor.purple.storytellingengine.android.widget;

import android.graphics.drawable.Drawable;

/**
 * A widget view that draws a drawable (the border) above its content.
 */
public interface ForegroundView {

    Drawable getForegroundDrawable();

    void setForegroundDrawable(Drawable drawable);
}
