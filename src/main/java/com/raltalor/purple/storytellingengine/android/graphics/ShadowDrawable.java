/*
 * Paints a drop shadow under a rounded rectangle the size of its bounds. The fill colour is
 * transparent, so what shows is the paint's shadow layer, built from the colour, radius and
 * offsets. create turns a BackgroundStyle into an instance, or returns null when the shadow is
 * off, and folds the opacity into the colour's alpha. applyShadowLayer rebuilds the layer whenever
 * the scale or the drawable alpha changes, and draw reads the current bounds on every call.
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
 * Draws the style's drop shadow: the widget's shape blurred by the shadow radius, offset by the
 * shadow offset, in the shadow colour at the shadow opacity.
 */
public class ShadowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reused by every draw call, so drawing allocates nothing.
     */
    private final RectF rect = new RectF();

    /**
     * Already carries the style's opacity in its alpha; applyShadowLayer applies the drawable
     * alpha on top of it.
     */
    private final int color;

    private final float radius;

    private final float offsetX;

    private final float offsetY;

    private final int cornerRadius;

    /**
     * Multiplies the blur radius, both offsets and the corner radius.
     */
    private float scale = 1f;

    private int alpha = 255;

    public ShadowDrawable(int color, float radius, float offsetX, float offsetY, int cornerRadius) {
        this.color = color;
        this.radius = radius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.cornerRadius = cornerRadius;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
        applyShadowLayer();
    }

    /**
     * Returns {@code null} unless the style enables the shadow.
     */
    public static ShadowDrawable create(StorytellingContext context, BackgroundStyle style) {
        if (!style.isShadowEnabled()) {
            return null;
        }
        String shadowColor = style.getShadowColor();
        int color = !TextUtils.isEmpty(shadowColor) ? ColorParser.parseColor(shadowColor) : Color.BLACK;
        // The opacity is clamped to 0..1 and scales the colour's own alpha: opacity 0.5 on opaque
        // black gives round(127.5) = 128.
        int alpha = Math.round(Math.max(0f, Math.min(1f, style.getShadowOpacity())) * Color.alpha(color));
        color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        return new ShadowDrawable(color, style.getShadowRadius(), style.getShadowOffsetX(), style.getShadowOffsetY(), style.getBorderRadius());
    }

    private void applyShadowLayer() {
        // Integer product of both alphas: colour alpha 128 with drawable alpha 128 gives 128 * 128
        // / 255 = 64.
        int shadowColor = Color.argb(Color.alpha(color) * alpha / 255, Color.red(color), Color.green(color), Color.blue(color));
        // A zero radius would remove the shadow layer, so the radius is kept at 0.01 or more,
        // which draws a hard-edged shadow instead.
        paint.setShadowLayer(Math.max(radius * scale, 0.01f), offsetX * scale, offsetY * scale, shadowColor);
    }

    public int getColor() {
        return color;
    }

    public float getRadius() {
        return radius;
    }

    public void setScale(float scale) {
        if (this.scale != scale) {
            this.scale = scale;
            applyShadowLayer();
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // The corner radius scales with the shadow so the shape keeps its proportions.
        float scaledCorner = cornerRadius * scale;
        canvas.drawRoundRect(rect, scaledCorner, scaledCorner, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            applyShadowLayer();
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
