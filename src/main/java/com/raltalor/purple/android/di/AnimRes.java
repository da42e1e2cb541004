package com.raltalor.purple.android.di;

import com.raltalor.purple.android.app.purple.R;

/**
 * Holds the app's animation resource ids that the code uses, each bound to its generated R value.
 */
public final class AnimRes {
    /**
     * Each id mirrors the R field of the same name, so a renamed or removed resource breaks
     * compilation here. The in and out animations come in pairs per edge.
     */
    public static final int slide_in_bottom = R.anim.slide_in_bottom;
    public static final int slide_in_left = R.anim.slide_in_left;
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_in_top = R.anim.slide_in_top;
    public static final int slide_out_bottom = R.anim.slide_out_bottom;
    public static final int slide_out_left = R.anim.slide_out_left;
    public static final int slide_out_right = R.anim.slide_out_right;
    public static final int slide_out_top = R.anim.slide_out_top;

    /**
     * Holds only constants, so it is not meant to be instantiated.
     */
    private AnimRes() {
    }
}
