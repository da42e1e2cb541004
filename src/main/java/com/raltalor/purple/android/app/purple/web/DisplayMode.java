package com.raltalor.purple.android.app.purple.web;

import java.util.Locale;

/**
 * How web content is shown: embedded in the app's screen or as a modal in-app browser.
 */
public enum DisplayMode {
    EMBEDDED,
    MODAL;

    /**
     * The mode named by the given text, in any letter case, or null for an unknown name.
     */
    public static DisplayMode parse(String name) {
        if (name == null) {
            return null;
        }
        for (DisplayMode mode : values()) {
            if (mode.name().equals(name.toUpperCase(Locale.ROOT))) {
                return mode;
            }
        }
        return null;
    }
}
