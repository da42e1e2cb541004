/*
 * Image view that sizes itself to its drawable's proportions. The drawable's intrinsic width and
 * height set both the ratio and the upper size passed to the AspectRatioMeasurer, together with
 * the wrap flag read from XML. The measured result is then clamped to the view's minimum and
 * maximum sizes.
 */
package com.raltalor.purple.android.commons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.raltalor.purple.android.di.StyleableResources;

public class DynamicImageView extends AppCompatImageView {

    private final AspectRatioMeasurer ratioHelper = new AspectRatioMeasurer(1);
    private final boolean wrapContent;

    public DynamicImageView(Context context) {
        this(context, null);
    }

    public DynamicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableResources.DynamicImageView, defStyle, 0);
        // The wrap attribute defaults to false, and the styled attributes are recycled straight
        // after this single read.
        wrapContent = ta.getBoolean(StyleableResources.DynamicImageView_wrap, false);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {

            int maxWidth = drawable.getIntrinsicWidth();
            int maxHeight = drawable.getIntrinsicHeight();
            // A 400 by 200 drawable gives a ratio of 2.0, and the measurer receives 400 and 200 as
            // the maximum size.
            float aspectRatio = (float) maxWidth / (float) maxHeight;
            ratioHelper.measure(widthMeasureSpec, heightMeasureSpec, aspectRatio, maxWidth, maxHeight, wrapContent);

            int width = ratioHelper.getMeasuredWidth();
            int height = ratioHelper.getMeasuredHeight();
            // Clamps the measured size between the minimum and maximum. A measured width of 500
            // with a max width of 300 becomes 300, and the minimum wins if it exceeds the max.
            setMeasuredDimension(Math.max(getMinimumWidth(), Math.min(width, getMaxWidth())),
                                 Math.max(getMinimumHeight(), Math.min(height, getMaxHeight())));

        } else {
            // Without a drawable the view takes the sizes offered by the parent specs as exact.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

}
