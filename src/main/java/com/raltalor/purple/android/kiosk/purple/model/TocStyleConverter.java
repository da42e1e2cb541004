/*
 * Converts a table-of-contents style to its string form and back, passing null through unchanged
 * and delegating parsing to the style's companion.
 */
package com.raltalor.purple.android.kiosk.purple.model;

public final class TocStyleConverter {
    public final String styleToString(TocStyle value) {
        if (value != null) {
            return value.getStyle();
        }
        return null;
    }

    public final TocStyle styleFromString(String value) {
        if (value == null) {
            return null;
        }
        return TocStyle.Companion.fromString(value);
    }
}
