package com.raltalor.purple.android.app.purple.web;

import java.util.Locale;

/**
 * How web content opens: embedded in the current screen or in a modal in-app browser.
 */
public enum DisplayMode {
    EMBEDDED,
    MODAL;

    /**
     * Case is ignored; an unknown or null value gives null.
     */
    public static DisplayMode parse(final String value) {
        if (value == null) {
            return null;
        }
        for (final DisplayMode mode : values()) {
            // Locale.ROOT keeps the upper-casing independent of the device language, so "modal"
            // always finds MODAL.
            if (mode.name().equals(value.toUpperCase(Locale.ROOT))) {
                return mode;
            }
        }
        return null;
    }
}
