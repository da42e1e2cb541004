package com.raltalor.purple.android.di;

import com.raltalor.purple.android.app.purple.R;

/**
 * Holds the app's colour resource ids that the code uses, each bound to its generated R value.
 */
public final class ColorRes {
    /**
     * Mirrors R.color of the same name, so removing the resource breaks compilation here.
     */
    public static final int app_actionbar_background_color = R.color.app_actionbar_background_color;

    /**
     * Holds only constants, so it is not meant to be instantiated.
     */
    private ColorRes() {
    }
}
