package com.raltalor.purple.android.app.purple;

/**
 * Holds the app's style resource ids that the code uses, each bound to its generated R value.
 */
public final class StyleResources {
    /**
     * These are style ids, passed as the theme or style resource when a dialog or view is built.
     */
    public static final int AlertDialogFragmentTheme = R.style.AlertDialogFragmentTheme;
    public static final int Purple_Kiosk_HelpOverlays = R.style.Purple_Kiosk_HelpOverlays;

    /**
     * Holds only constants, so it is not meant to be instantiated.
     */
    private StyleResources() {
    }
}
