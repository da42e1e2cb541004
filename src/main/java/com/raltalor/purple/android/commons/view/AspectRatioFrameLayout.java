/*
 * FrameLayout whose size is worked out by an AspectRatioMeasurer from a width-to-height ratio. The
 * ratio comes from XML attributes through readAttributes, or later from setAspectRatio or
 * setAspectRatioFromSize. Each change builds a new measurer, which takes effect at the next
 * measure pass. onMeasure then measures the children at the exact size the measurer reports.
 */
package com.raltalor.purple.android.commons.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.raltalor.purple.android.di.StyleableResources;

public class AspectRatioFrameLayout extends FrameLayout {

    private float aspectRatio;
    private AspectRatioMeasurer ratioHelper;

    public AspectRatioFrameLayout(Context context) {
        // This constructor does not call readAttributes, so the ratio stays 0 until
        // setAspectRatio is called. onMeasure needs ratioHelper to be set.
        super(context);
        ratioHelper = new AspectRatioMeasurer(aspectRatio);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @SuppressLint("ResourceAsColor")
    private void readAttributes(Context context, AttributeSet attrs) {
        Theme theme = context.getTheme();
        // An attribute that is not set reads as the default of -1, which the check below turns
        // into a ratio of 0.
        TypedArray a = theme.obtainStyledAttributes(attrs, StyleableResources.AspectRatioLayout, 0, 0);
        try {
            int ratioWidth = a.getInteger(StyleableResources.AspectRatioLayout_aspectRatioX, -1);
            int ratioHeight = a.getInteger(StyleableResources.AspectRatioLayout_aspectRatioY, -1);
            if (ratioWidth == -1 || ratioHeight == -1 || ratioHeight <= 0) {
                aspectRatio = 0;
            } else {
                // For aspectRatioX 16 and aspectRatioY 9 this gives about 1.78. Either value
                // missing, or a height of 0 or less, gives 0 instead.
                aspectRatio = (float) ratioWidth / (float) ratioHeight;
            }
        } finally {
            a.recycle();
        }
        ratioHelper = new AspectRatioMeasurer(aspectRatio);

    }

    public void setAspectRatioFromSize(int width,int height) {
        // Float division turns 1920 by 1080 into about 1.78. A height of 0 gives Infinity, or NaN
        // when the width is also 0.
        float aspectRatio = (float) width / (float) height;
        setAspectRatio(aspectRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ratioHelper.measure(widthMeasureSpec, heightMeasureSpec);

        // Both dimensions are passed as EXACTLY, so children are measured against the size the
        // measurer chose, not the parent's original specs.
        super.onMeasure(MeasureSpec.makeMeasureSpec(ratioHelper.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(ratioHelper.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        ratioHelper = new AspectRatioMeasurer(aspectRatio);
    }
}
