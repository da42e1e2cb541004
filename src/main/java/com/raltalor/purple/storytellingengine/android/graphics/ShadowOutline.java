/*
 * Draws one filled rectangle over its bounds, rounding the corners when the radius is positive,
 * and multiplies that radius by a scale that the owning widget updates as its size changes. The
 * colour and radius are fixed at construction; only the scale, alpha and colour filter change
 * afterwards.
 */
package com.raltalor.purple.storytellingengine.android.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.util.ColorParser;
import com.raltalor.purple.storytellingengine.android.widget.style.BackgroundStyle;

/**
 * Fills the widget's bounds with the style's background colour, with the border radius.
 */
public class ShadowOutline extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF rect = new RectF();

    private final int radius;

    /**
     * Starts at 1 so an unscaled outline uses the radius as given.
     */
    private float scale = 1f;

    public ShadowOutline(int color, int radius) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        this.radius = radius;
    }

    /**
     * A style without background colour gives a transparent fill.
     */
    public static ShadowOutline create(StorytellingContext context, BackgroundStyle style) {
        String backgroundColor = style.getBackgroundColor();
        int color = !TextUtils.isEmpty(backgroundColor) ? ColorParser.parseColor(backgroundColor) : Color.TRANSPARENT;
        return new ShadowOutline(color, style.getBorderRadius());
    }

    public int getColor() {
        return paint.getColor();
    }

    public void setScale(float scale) {
        // Invalidating only on a real change avoids redraws when the same scale is set repeatedly.
        if (this.scale != scale) {
            this.scale = scale;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // For example a radius of 8 at scale 1.5 draws corners of 12 pixels; a radius of 0 takes
        // the plain rectangle branch.
        float scaledRadius = radius * scale;
        if (scaledRadius > 0) {
            canvas.drawRoundRect(rect, scaledRadius, scaledRadius, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Paint stores alpha inside its colour, so getColor returns the colour with this alpha
        // afterwards.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent for every colour; rounded corners leave part of the bounds
        // undrawn either way.
        return PixelFormat.TRANSLUCENT;
    }
}
