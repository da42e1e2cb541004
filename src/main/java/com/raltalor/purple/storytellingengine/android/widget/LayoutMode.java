package com.raltalor.purple.storytellingengine.android.widget;

import java.util.Locale;

/**
 * How a widget is placed in its parent: at its own x, y, width and height, or filling the parent.
 */
public enum LayoutMode {
    ABSOLUTE("absolute"),
    MATCH_PARENT("matchParent");

    private final String value;

    LayoutMode(String value) {
        this.value = value;
    }

    /**
     * Matches the document value ignoring case ("matchParent", "match_parent"); anything else is
     * ABSOLUTE.
     */
    public static LayoutMode parse(String value) {
        if (value != null) {
            // Underscores are dropped and the case is folded, so "MATCH_PARENT", "match_parent"
            // and "matchparent" all give MATCH_PARENT.
            String normalized = value.replace("_", "").toLowerCase(Locale.ROOT);
            for (LayoutMode mode : values()) {
                if (mode.value.toLowerCase(Locale.ROOT).equals(normalized)) {
                    return mode;
                }
            }
        }
        // Null and unknown values fall back to ABSOLUTE.
        return ABSOLUTE;
    }
}
