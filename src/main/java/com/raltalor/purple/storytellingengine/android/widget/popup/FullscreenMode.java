package com.raltalor.purple.storytellingengine.android.widget.popup;

/**
 * How a popup fills the screen: not at all (OFF), scaled to fit inside (FIT_INSIDE), or filled to
 * the screen width and scrolled (FILL_TO_WIDTH).
 */
public enum FullscreenMode {
    OFF("off"),
    FIT_INSIDE("fitInside"),
    FILL_TO_WIDTH("fillToWidth");

    private final String value;

    FullscreenMode(String value) {
        this.value = value;
    }

    /**
     * Unknown or missing values give OFF.
     */
    public static FullscreenMode parse(String value) {
        for (FullscreenMode mode : values()) {
            // Case is ignored, so "FitInside" gives FIT_INSIDE; a null value matches nothing and
            // gives OFF.
            if (mode.value.equalsIgnoreCase(value)) {
                return mode;
            }
        }
        return OFF;
    }
}
