package com.raltalor.purple.android.di;

import com.raltalor.purple.android.app.purple.R;

/**
 * Holds the app's string resource ids that the code uses, each bound to its generated R value.
 */
public final class StringResources {
    /**
     * Mirrors R.string.cancel, so removing the resource breaks compilation here.
     */
    public static final int cancel = R.string.cancel;

    /**
     * Holds only constants, so it is not meant to be instantiated.
     */
    private StringResources() {
    }
}
