package com.raltalor.purple.android.app.purple;

/**
 * Holds the app's attribute resource ids that the code uses, each bound to its generated R value.
 */
public final class AttrResources {
    /**
     * These hold attribute ids, not values; resolve them through a theme before use.
     */
    public static final int dropdownPreferenceStyle = R.attr.dropdownPreferenceStyle;
    public static final int fontPath = R.attr.fontPath;

    /**
     * Holds only constants, so it is not meant to be instantiated.
     */
    private AttrResources() {
    }
}
