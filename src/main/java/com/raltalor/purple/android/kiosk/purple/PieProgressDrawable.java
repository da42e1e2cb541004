/*
 * Drawable that paints a pie-chart progress indicator: a full background disc with a smaller wedge
 * on top whose sweep follows the progress fraction. Alpha and color filter changes are applied to
 * both paints alike.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class PieProgressDrawable extends Drawable {

    protected final Paint backgroundPaint = new Paint();
    protected final Paint progressPaint = new Paint();
    protected final RectF outerBounds = new RectF();
    protected final RectF innerBounds = new RectF();

    private int backgroundColor;
    private int progressColor;
    private float progress;

    public PieProgressDrawable() {
        // Default colours, with a progress of 0.5, which draws a half-filled wedge.
        this(Color.parseColor("#333333"), Color.parseColor("#777777"), 0.50f);
    }

    public PieProgressDrawable(int backgroundColor, int progressColor, float progress) {
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
        this.progress = progress;

        this.backgroundPaint.setColor(backgroundColor);
        this.backgroundPaint.setAntiAlias(true);

        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setAntiAlias(true);
    }

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = getBounds();
        // The pie is a square the size of the shorter side, placed at the canvas origin rather
        // than at the bounds' left and top. For example, bounds of 200x100 give size 100, an outer
        // square of (0,0,100,100) and an inner square of (10,10,90,90).
        final float size = Math.min(bounds.width(), bounds.height());
        final float outerSize = size * 0.9f;

        outerBounds.set(0, 0, size, size);
        innerBounds.set(
                size * 0.1f, size * 0.1f, outerSize, outerSize
        );

        // draw background
        canvas.drawArc(outerBounds, 0, 360, true, backgroundPaint);
        // draw progress
        final float progressAngle = Math.max(0, Math.min(progress, 1)) * 360;
        // Progress is clamped to [0, 1] before scaling, so 0.5 sweeps 180 degrees and 1.7 sweeps
        // 360. Starting at -90 puts the wedge's start at twelve o'clock, and it grows clockwise.
        canvas.drawArc(innerBounds, -90f, progressAngle, true, progressPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        progressPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getAlpha() {
        // Reports the background paint's alpha, which setAlpha keeps equal to the progress
        // paint's.
        return backgroundPaint.getAlpha();
    }
}
