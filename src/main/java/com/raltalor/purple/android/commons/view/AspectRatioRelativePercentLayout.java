/*
 * PercentRelativeLayout sized by an AspectRatioMeasurer, with the same code as the relative
 * variant above. The ratio is read once from the aspectRatioX and aspectRatioY attributes when the
 * view is inflated. The measurer built from that ratio then decides the exact width and height
 * handed to the percent layout during each measure pass.
 */
package com.raltalor.purple.android.commons.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import android.support.percent.PercentRelativeLayout;

import com.raltalor.purple.android.di.StyleableResources;

public class AspectRatioRelativePercentLayout extends PercentRelativeLayout {

    private float aspectRatio;
    private AspectRatioMeasurer ratioHelper;

    public AspectRatioRelativePercentLayout(Context context) {
        // The single-argument constructor has no attributes, so ratio sizing stays off.
        super(context);
        // Without this line onMeasure would dereference a null ratioHelper, because otherwise only
        // readAttributes assigns it.
        ratioHelper = new AspectRatioMeasurer(aspectRatio);
    }

    public AspectRatioRelativePercentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioRelativePercentLayout(Context context, AttributeSet attrs, int defStyle) {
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
            // A ratio of 0 results when either attribute is absent or the height is not positive,
            // while 3 and 4 give 0.75.
            if (ratioWidth == -1 || ratioHeight == -1 || ratioHeight <= 0) {
                aspectRatio = 0;
            }
            else {
                aspectRatio = (float) ratioWidth / (float) ratioHeight;
            }
        }
        finally {
            a.recycle();
        }

        ratioHelper = new AspectRatioMeasurer(aspectRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ratioHelper.measure(widthMeasureSpec, heightMeasureSpec);

        // The measurer's results become EXACTLY specs, so the percent layout sizes its children
        // inside that fixed box.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(ratioHelper.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(ratioHelper.getMeasuredHeight(), MeasureSpec.EXACTLY)
        );

    }
}
