/*
 * PercentRelativeLayout that takes its size from an AspectRatioMeasurer built from a
 * width-to-height ratio in XML attributes. readAttributes runs from the attribute constructors and
 * sets both the ratio and the measurer. onMeasure asks the measurer first and then measures the
 * children with its result. Unlike the frame variant, this class has no setter, so the ratio
 * cannot change after construction.
 */
package com.raltalor.purple.android.commons.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import android.support.percent.PercentRelativeLayout;

import com.raltalor.purple.android.di.StyleableResources;

public class AspectRatioRelativeLayout extends PercentRelativeLayout {

    private float aspectRatio;
    private AspectRatioMeasurer ratioHelper;

    public AspectRatioRelativeLayout(Context context) {
        // This constructor skips readAttributes, so ratioHelper is created with the default ratio
        // of 0.
        super(context);
        ratioHelper = new AspectRatioMeasurer(aspectRatio);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @SuppressLint("ResourceAsColor")
    private void readAttributes(Context context, AttributeSet attrs) {

        Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, StyleableResources.AspectRatioLayout, 0, 0);
        try {
            int ratioWidth = a.getInteger(StyleableResources.AspectRatioLayout_aspectRatioX, -1);
            int ratioHeight = a.getInteger(StyleableResources.AspectRatioLayout_aspectRatioY, -1);
            // Either attribute missing (read as -1), or a height of 0 or less, leaves the ratio at
            // 0. Otherwise, for example, 4 and 3 give about 1.33.
            if (ratioWidth == -1 || ratioHeight == -1 || ratioHeight <= 0) {
                aspectRatio = 0;
            }
            else {
                aspectRatio = (float) ratioWidth / (float) ratioHeight;
            }
        }
        finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            a.recycle();
        }

        ratioHelper = new AspectRatioMeasurer(aspectRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ratioHelper.measure(widthMeasureSpec, heightMeasureSpec);

        // EXACTLY specs force the measurer's width and height on the percent layout and its
        // children.
        super.onMeasure(MeasureSpec.makeMeasureSpec(ratioHelper.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(ratioHelper.getMeasuredHeight(), MeasureSpec.EXACTLY));

    }
}
