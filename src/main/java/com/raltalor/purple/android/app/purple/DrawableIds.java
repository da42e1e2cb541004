package com.raltalor.purple.android.app.purple;

/**
 * Holds the app's drawable resource ids that the code uses, each bound to its generated R value.
 */
public final class DrawableIds {
    /**
     * Holds the same R value as DrawableResources.ic_launcher.
     */
    public static final int ic_launcher = R.drawable.ic_launcher;

    /**
     * Holds only constants, so it is not meant to be instantiated.
     */
    private DrawableIds() {
    }
}
