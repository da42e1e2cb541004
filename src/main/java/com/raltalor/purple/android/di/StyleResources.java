package com.raltalor.purple.android.di;

import com.raltalor.purple.android.app.purple.R;

/**
 * Holds the app's style resource ids that the code uses, each bound to its generated R value.
 */
public final class StyleResources {
    /**
     * Mirrors R.style of the same name, so removing the style breaks compilation here.
     */
    public static final int ProgressDialogTheme = R.style.ProgressDialogTheme;

    /**
     * Holds only constants, so it is not meant to be instantiated.
     */
    private StyleResources() {
    }
}
