/*
 * A plain view that draws its background and then a foreground drawable stretched over its whole
 * size, as ForegroundView requires.
 */
package com.raltalor.purple.storytellingengine.android.widget.rectangle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.ForegroundView;

/**
 * The view of a rectangle: its background, and its border drawn on top.
 */
public class RectangleView extends View implements ForegroundView {

    private Drawable foregroundDrawable;

    public RectangleView(Context context) {
        super(context);
    }

    @Override
    public Drawable getForegroundDrawable() {
        return foregroundDrawable;
    }

    @Override
    public void setForegroundDrawable(Drawable drawable) {
        foregroundDrawable = drawable;
        // Redraws so a new or cleared foreground shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (foregroundDrawable != null) {
            // The bounds are set on every draw, so the drawable follows size changes without
            // needing a layout callback.
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }
}
