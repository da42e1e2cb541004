/*
 * Turns a CSS-style color string into an Android ARGB int. The input is tried in order: rgb(),
 * then rgba(), then a hex form with 3, 4, 6 or 8 digits. Any other string goes to
 * Color.parseColor. Empty input and anything Color.parseColor rejects return opaque black with a
 * logged warning. Hex values with 4 or 8 digits put alpha last, so they read as RRGGBBAA rather
 * than Android's AARRGGBB.
 */
package com.raltalor.purple.storytellingengine.android.util;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ColorParser {
    private static final Logger logger = LoggerFactory.getLogger(ColorParser.class);
    /**
     * Anchored and whitespace-tolerant around each of the three one-to-three-digit components.
     */
    private static final Pattern rgbPattern = Pattern.compile("^rgb\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)$");
    /**
     * Separators may be commas or whitespace, but there can be no space just inside the
     * parentheses. Alpha needs a 0 or 1, any single character, then digits: "rgba(0,0,0,0.5)"
     * matches, while "rgba(0,0,0,1)" does not and falls through to Color.parseColor.
     */
    private static final Pattern rgbaPattern = Pattern.compile("rgba\\((\\d{1,3})[,\\s]+(\\d{1,3})[,\\s]+(\\d{1,3})[,\\s]+(?:([01].\\d+)\\))");
    private static final Pattern hexAnyPattern = Pattern.compile("^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{4}|[A-Fa-f0-9]{3})$");
    private static final Pattern hex6Pattern = Pattern.compile("^#([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})$");
    private static final Pattern hex3Pattern = Pattern.compile("^#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])$");
    private static final Pattern hex8Pattern = Pattern.compile("^#([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})$");
    private static final Pattern hex4Pattern = Pattern.compile("^#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])$");

    private ColorParser() {
    }

    public static int parseColor(String value) {
        if (TextUtils.isEmpty(value)) {
            logger.warn("parseColor with null value");
            return Color.BLACK;
        }
        Matcher rgbMatcher = rgbPattern.matcher(value);
        Matcher rgbaMatcher = rgbaPattern.matcher(value);
        Matcher hex8Matcher = hex8Pattern.matcher(value);
        Matcher hex6Matcher = hex6Pattern.matcher(value);
        Matcher hex4Matcher = hex4Pattern.matcher(value);
        Matcher hex3Matcher = hex3Pattern.matcher(value);
        if (rgbMatcher.matches()) {
            return parseDecimalRgb(rgbMatcher);
        } else if (rgbaMatcher.matches()) {
            return parseDecimalRgba(rgbaMatcher);
        } else {
            // Only a '#' followed by 3, 4, 6 or 8 hex digits stays on the hex path; everything
            // else, such as "red" or "#12345", is left to Color.parseColor.
            Matcher hexMatcher = hexAnyPattern.matcher(value);
            if (!hexMatcher.matches()) {
                try {
                    return Color.parseColor(value);
                } catch (IllegalArgumentException e) {
                    logger.warn("Could not parse color: {}", value, e.getMessage());
                    return Color.BLACK;
                }
            }
            // The hex patterns need distinct digit counts, so at most one of these can match and
            // the order of the checks does not change the result.
            if (hex8Matcher.matches()) {
                return parseHexArgb(hex8Matcher);
            } else if (hex6Matcher.matches()) {
                return parseHexRgb(hex6Matcher);
            } else if (hex4Matcher.matches()) {
                return parseShortHexArgb(hex4Matcher);
            } else if (hex3Matcher.matches()) {
                return parseShortHexRgb(hex3Matcher);
            }
            return Color.BLACK;
        }
    }

    private static int parseHexRgb(MatchResult matcher) {
        int red = Integer.parseInt(matcher.group(1), 16);
        int green = Integer.parseInt(matcher.group(2), 16);
        int blue = Integer.parseInt(matcher.group(3), 16);
        return Color.rgb(red, green, blue);
    }

    /**
     * Group 4, the last pair, is alpha: "#11223344" gives alpha 0x44, red 0x11, green 0x22 and
     * blue 0x33.
     */
    private static int parseHexArgb(MatchResult matcher) {
        int alpha = Integer.parseInt(matcher.group(4), 16);
        int red = Integer.parseInt(matcher.group(1), 16);
        int green = Integer.parseInt(matcher.group(2), 16);
        int blue = Integer.parseInt(matcher.group(3), 16);
        return Color.argb(alpha, red, green, blue);
    }

    private static int parseDecimalRgb(MatchResult matcher) {
        Integer red = Integer.valueOf(matcher.group(1));
        Integer green = Integer.valueOf(matcher.group(2));
        Integer blue = Integer.valueOf(matcher.group(3));
        return Color.rgb(red, green, blue);
    }

    private static int parseDecimalRgba(MatchResult matcher) {
        Integer red = Integer.valueOf(matcher.group(1));
        Integer green = Integer.valueOf(matcher.group(2));
        Integer blue = Integer.valueOf(matcher.group(3));
        Float alpha = Float.valueOf(matcher.group(4));
        // Alpha is scaled from 0–1 to 0–255 and truncated: 0.5 gives 127.5, which becomes 127, and
        // 1.0 gives 255.
        return Color.argb((int) (alpha * 255), red, green, blue);
    }

    /**
     * Each digit is doubled before parsing, so "#abc" gives 0xAA, 0xBB and 0xCC.
     */
    private static int parseShortHexRgb(MatchResult matcher) {
        String redDouble = matcher.group(1);
        String greenDouble = matcher.group(2);
        String blueDouble = matcher.group(3);
        int fullRed = Integer.parseInt(String.format("%s%s", redDouble, redDouble), 16);
        int fullGreen = Integer.parseInt(String.format("%s%s", greenDouble, greenDouble), 16);
        int fullBlue = Integer.parseInt(String.format("%s%s", blueDouble, blueDouble), 16);
        return Color.rgb(fullRed, fullGreen, fullBlue);
    }

    /**
     * Same doubling with alpha taken from the fourth digit: "#1234" gives alpha 0x44, red 0x11,
     * green 0x22 and blue 0x33.
     */
    private static int parseShortHexArgb(MatchResult matcher) {
        String alphaDouble = matcher.group(4);
        String redDouble = matcher.group(1);
        String greenDouble = matcher.group(2);
        String blueDouble = matcher.group(3);
        int fullAlpha = Integer.parseInt(String.format("%s%s", alphaDouble, alphaDouble), 16);
        int fullRed = Integer.parseInt(String.format("%s%s", redDouble, redDouble), 16);
        int fullGreen = Integer.parseInt(String.format("%s%s", greenDouble, greenDouble), 16);
        int fullBlue = Integer.parseInt(String.format("%s%s", blueDouble, blueDouble), 16);
        return Color.argb(fullAlpha, fullRed, fullGreen, fullBlue);
    }
}
