/*
 * Nine alignments for placing a jumped-to element, each with a vertical and a horizontal part,
 * parsed from text with TOP_CENTER as the fallback.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage;

import android.text.TextUtils;

import com.google.common.base.Strings;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum JumpToElementAlignment {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    CENTER_LEFT,
    CENTER_CENTER,
    CENTER_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT,;

    public static final String ALIGN = "align";

    private static final Logger logger = LoggerFactory.getLogger(JumpToElementAlignment.class);

    /**
     * Upper-cases with Locale.ROOT, so "bottom_left" gives BOTTOM_LEFT. Null or empty input
     * returns TOP_CENTER silently, while an unknown name such as "middle" logs a warning and also
     * yields TOP_CENTER.
     */
    public static JumpToElementAlignment parse(String align) {
        if (!TextUtils.isEmpty(align)) {
            try {
                return JumpToElementAlignment.valueOf(Strings.nullToEmpty(align).toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                logger.warn("Could not parse align query param: {}", e.getMessage());
            }
        }
        return JumpToElementAlignment.TOP_CENTER;
    }
}
