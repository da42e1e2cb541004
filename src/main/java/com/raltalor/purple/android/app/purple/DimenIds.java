package com.raltalor.purple.android.app.purple;

/**
 * Holds the app's dimension resource ids that the code uses, each bound to its generated R value.
 */
public final class DimenIds {
    /**
     * These are dimension ids; getDimensionPixelSize or getDimension turns them into pixels for
     * the current density.
     */
    public static final int list_item_bookmarks_min_width = R.dimen.list_item_bookmarks_min_width;
    public static final int list_item_kiosk_min_width = R.dimen.list_item_kiosk_min_width;
    public static final int list_item_kiosk_side_padding = R.dimen.list_item_kiosk_side_padding;

    /**
     * Holds only constants, so it is not meant to be instantiated.
     */
    private DimenIds() {
    }
}
