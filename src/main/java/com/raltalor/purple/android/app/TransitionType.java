/*
 * Screen transition kinds, each tied to a lowercase string code.
 */
package com.raltalor.purple.android.app;

public enum TransitionType {
    NONE("none"),
    FADE("fade"),
    SLIDE_IN_LEFT("left"),
    SLIDE_IN_TOP("top"),
    SLIDE_IN_RIGHT("right"),
    SLIDE_IN_BOTTOM("bottom");

    private final String value;

    TransitionType(final String value) {
        this.value = value;
    }

    public static TransitionType fromValue(final String value) {
        // Uses an exact, case-sensitive match: "left" gives SLIDE_IN_LEFT, while "Left" or null
        // falls through and throws IllegalArgumentException.
        for (final TransitionType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }

        throw new IllegalArgumentException("Unknown value " + value);
    }
}
