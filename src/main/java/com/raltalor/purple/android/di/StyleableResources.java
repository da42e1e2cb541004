package com.raltalor.purple.android.di;

import com.raltalor.purple.android.app.purple.R;

/**
 * Holds the app's styleable resource ids that the code uses, each bound to its generated R value.
 */
public final class StyleableResources {
    /**
     * The int[] is the attribute set passed to obtainStyledAttributes. The single ints are indexes
     * into the returned TypedArray, not resource ids.
     */
    public static final int[] AspectRatioLayout = R.styleable.AspectRatioLayout;
    public static final int AspectRatioLayout_aspectRatioX = R.styleable.AspectRatioLayout_aspectRatioX;
    public static final int AspectRatioLayout_aspectRatioY = R.styleable.AspectRatioLayout_aspectRatioY;
    public static final int[] DynamicImageView = R.styleable.DynamicImageView;
    public static final int DynamicImageView_wrap = R.styleable.DynamicImageView_wrap;

    /**
     * Holds only constants, so it is not meant to be instantiated.
     */
    private StyleableResources() {
    }
}
