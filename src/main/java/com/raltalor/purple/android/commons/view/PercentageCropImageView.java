/*
 * Sets a scale-and-translate matrix on the image whenever the drawable, the view frame or either
 * crop fraction changes, so the image always fills the padded area. updateCropMatrix does the work
 * and returns early until both the view and the drawable have positive sizes, so calls made before
 * layout leave the matrix as it was. The constructor switches to MATRIX scale type, which the
 * image matrix needs in order to take effect.
 */
package com.raltalor.purple.android.commons.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that scales its drawable to cover the view and crops it around a point given as a
 * fraction of the drawable's width and height (0.5/0.5 keeps the centre).
 */
public class PercentageCropImageView extends AppCompatImageView {

    /**
     * The fractions are not clamped; the translation clamp in updateCropMatrix stops values
     * outside 0..1 from showing space beyond the image.
     */
    private float cropXCenterOffsetPct = 0.5f;
    private float cropYCenterOffsetPct = 0.5f;

    public PercentageCropImageView(Context context) {
        this(context, null);
    }

    public PercentageCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentageCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setCropXCenterOffsetPct(float cropXCenterOffsetPct) {
        this.cropXCenterOffsetPct = cropXCenterOffsetPct;
        updateCropMatrix();
    }

    public void setCropYCenterOffsetPct(float cropYCenterOffsetPct) {
        this.cropYCenterOffsetPct = cropYCenterOffsetPct;
        updateCropMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateCropMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The super call runs first so that getWidth and getHeight already hold the new size when
        // the matrix is computed.
        boolean changed = super.setFrame(l, t, r, b);
        updateCropMatrix();
        return changed;
    }

    private void updateCropMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        // The larger ratio makes both axes cover the view. Example: view 200x100, drawable
        // 100x100: scale = max(2, 1) = 2, so the drawable is drawn at 200x200.
        float scale = Math.max((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        float scaledWidth = drawableWidth * scale;
        float scaledHeight = drawableHeight * scale;
        // Puts the chosen point of the drawable in the middle of the view, without showing space
        // beyond the drawable's edges.
        float dx = Math.min(0f, Math.max(viewWidth - scaledWidth, viewWidth / 2f - scaledWidth * cropXCenterOffsetPct));
        // Continuing the example with a y fraction of 0.5: dy = min(0, max(100 - 200, 50 - 100)) =
        // -50, which shows the middle band. With 0, max(-100, 50) = 50 is clamped to 0, which
        // shows the top edge.
        float dy = Math.min(0f, Math.max(viewHeight - scaledHeight, viewHeight / 2f - scaledHeight * cropYCenterOffsetPct));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
