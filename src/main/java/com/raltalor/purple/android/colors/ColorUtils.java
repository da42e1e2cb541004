package com.raltalor.purple.android.colors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for color and color-related methods.
 */
public class ColorUtils {

    private static final Logger LOG = LoggerFactory.getLogger(ColorUtils.class);

    /**
     * pattern for RGB colors, specified as {@code rgb(r,g,b)}. r, g and b have to be 0 <= r, g, b <= 255
     */
    private static final Pattern RGB_PATTERN = Pattern.compile(
            "^rgb\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)$");
    /**
     * pattern for RGB colors with alpha, specified as {@code rgba(r,g,b,a)}. r, g, b and a have to be 0 <= r, g, b, a
     * <= 255
     */
    private static final Pattern RGBA_PATTERN = Pattern.compile(
            "^rgba\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)$");

    /**
     * pattern for hex colors
     */
    private static final Pattern HEX_PATTERN = Pattern.compile(
            "^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{4}|[A-Fa-f0-9]{3})$");

    /**
     * pattern for hex RGB colors, specified as {@code #RRGGBB}
     */
    private static final Pattern HEX6_PATTERN = Pattern.compile(
            "^#([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})$");

    /**
     * pattern for hex RGB colors with short notation specified as {@code #RGB}
     */
    private static final Pattern HEX3_PATTERN = Pattern.compile(
            "^#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])$");

    /**
     * pattern for hex RGB colors with alpha, specified as {@code #RRGGBBAA}
     */
    private static final Pattern HEX8_PATTERN = Pattern.compile(
            "^#([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})$");

    /**
     * pattern for hex RGB colors with alpha with short notation, specified as {@code #RGBA}
     */
    private static final Pattern HEX4_PATTERN = Pattern.compile(
            "^#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])$");

    private ColorUtils() {
    }

    /**
     * Scale all color components with the given factor. All new components are bounded between
     * 0 and 255.
     *
     * @param color  color to use
     * @param factor factor to scale
     * @return scaled color
     */
    public static int scaleColor(final int color, final float factor) {
        final int alpha = Color.alpha(color);
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);

        // Each channel is truncated toward zero, then clamped to 0..255; alpha is kept as is.
        // Example: red 200 with factor 1.5 gives 300, clamped to 255; factor 0.5 gives 100. A
        // negative factor yields 0 for every channel.
        return Color.argb(alpha, Math.max(Math.min(255, (int) (red * factor)), 0),
                Math.max(Math.min(255, (int) (green * factor)), 0),
                Math.max(Math.min(255, (int) (blue * factor)), 0));
    }

    /**
     * Reads groups in RRGGBBAA order and moves the fourth group to the front, because Color.argb
     * expects alpha first. Example: "#FF000080" gives red 255 with alpha 0x80 (128).
     */
    private static int parseColor8DigitHexMatch(final MatchResult matchResult) {
        return Color.argb(Integer.parseInt(matchResult.group(4), 16),
                Integer.parseInt(matchResult.group(1), 16),
                Integer.parseInt(matchResult.group(2), 16),
                Integer.parseInt(matchResult.group(3), 16));
    }

    /**
     * Parse the given color string into a color.
     * <p>
     * This is supporting the following color definitions:
     * <ul>
     * <li>RGB colors, specified as {@code rgb(r,g,b)}. r, g and b have to be 0 <= r, g, b <= 255</li>
     * <li>RGB colors with alpha, specified as {@code rgba(r,g,b,a)}. r, g, b and a have to be 0 <= r, g, b, a <= 255</li>
     * <li>8-digit hex RGB colors with alpha, specified as {@code #RRGGBBAA}</li>
     * <li>6-digit hex RGB colors, specified as {@code #RRGGBB}</li>
     * <li>4-digit hex RGB colors with alpha, specified as {@code #RGBA}, simplified notation for original.</li>
     * <li>3-digit hex RGB colors, specified as {@code #RGB}, simplified notation for original.</li>
     * <li>Any other notation which is working with {@link Color#parseColor(String)}</li>
     * </ul>
     * </p>
     *
     * @param colorString color string
     * @return parsed color or 0 ({@link Color#TRANSPARENT}) if colorString is not parseable
     */
    public static int parseColor(final String colorString) {
        // Covers both null and "" (TextUtils.isEmpty), returning Color.TRANSPARENT without
        // reaching the matchers, which would throw on null.
        if (TextUtils.isEmpty(colorString)) {
            LOG.warn("parseColor with null value");
            return Color.TRANSPARENT;
        }

        final Matcher rgbMatcher = RGB_PATTERN.matcher(colorString);
        final Matcher rgbaMatcher = RGBA_PATTERN.matcher(colorString);
        final Matcher hex8Matcher = HEX8_PATTERN.matcher(colorString);
        final Matcher hex6Matcher = HEX6_PATTERN.matcher(colorString);
        final Matcher hex4Matcher = HEX4_PATTERN.matcher(colorString);
        final Matcher hex3Matcher = HEX3_PATTERN.matcher(colorString);

        // The regex allows up to three digits per channel, so values such as 300 still match here;
        // the range limits in the doc are not checked by this code.
        if (rgbMatcher.matches()) {
            return parseRgbMatch(rgbMatcher);
        } else if (rgbaMatcher.matches()) {
            return parseRgbaMatch(rgbaMatcher);
        } else {
            // HEX_PATTERN only lets through 3, 4, 6 or 8 hex digits after '#'; any other '#'
            // string goes to Color.parseColor instead. Because the lengths differ, at most one of
            // the inner matchers can match.
            if (HEX_PATTERN.matcher(colorString).matches()) {
                // The 8-digit and 4-digit forms here are read with alpha last (RRGGBBAA, RGBA).
                if (hex8Matcher.matches()) {
                    return parseColor8DigitHexMatch(hex8Matcher);
                } else if (hex6Matcher.matches()) {
                    return parseColor6DigitHexMatch(hex6Matcher);
                } else if (hex4Matcher.matches()) {
                    return parseColor4DigitHexMatch(hex4Matcher);
                } else if (hex3Matcher.matches()) {
                    return parseColor3DigitHexMatch(hex3Matcher);
                }
            } else {
                try {
                    // Color.parseColor throws IllegalArgumentException for unknown input; the
                    // catch logs it and falls through to TRANSPARENT.
                    return Color.parseColor(colorString);
                } catch (final IllegalArgumentException ex) {
                    LOG.warn("Could not parse color: {}", colorString, ex.getMessage());
                }
            }
            // Reached when Color.parseColor failed; any string that cannot be parsed ends here as
            // 0.
            return Color.TRANSPARENT;
        }
    }

    private static int parseColor6DigitHexMatch(final MatchResult matchResult) {
        return Color.rgb(Integer.parseInt(matchResult.group(1), 16),
                Integer.parseInt(matchResult.group(2), 16),
                Integer.parseInt(matchResult.group(3), 16));
    }

    /**
     * Parses the rgb Match and returns the corresponding color. Assumes, that all groups exist
     *
     * @param matchResult result of a match call with RGB_PATTERN
     * @return Color of the given match
     */
    private static int parseRgbMatch(final MatchResult matchResult) {
        // Decimal parsing, unlike the hex helpers; the digit groups are guaranteed by the pattern,
        // so valueOf cannot fail on format.
        final Integer red = Integer.valueOf(matchResult.group(1));
        final Integer green = Integer.valueOf(matchResult.group(2));
        final Integer blue = Integer.valueOf(matchResult.group(3));
        return Color.rgb(red, green, blue);
    }

    private static int parseRgbaMatch(final MatchResult matchResult) {
        final Integer red = Integer.valueOf(matchResult.group(1));
        final Integer green = Integer.valueOf(matchResult.group(2));
        final Integer blue = Integer.valueOf(matchResult.group(3));
        final Integer alpha = Integer.valueOf(matchResult.group(4));
        // rgba() takes alpha as an integer 0..255 in fourth place, not as a fraction; argb moves
        // it to the front.
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Each single digit is doubled before parsing, so "#F80" becomes FF, 88, 00 (255, 136, 0).
     */
    private static int parseColor3DigitHexMatch(final MatchResult matchResult) {
        final String r = matchResult.group(1);
        final String g = matchResult.group(2);
        final String b = matchResult.group(3);
        return Color.rgb(Integer.parseInt(String.format("%1$s%1$s", r), 16),
                Integer.parseInt(String.format("%1$s%1$s", g), 16),
                Integer.parseInt(String.format("%1$s%1$s", b), 16));
    }

    /**
     * Same digit doubling as the 3-digit form, with alpha read from the fourth digit: "#F008"
     * gives alpha 0x88 (136) and red 255.
     */
    private static int parseColor4DigitHexMatch(final MatchResult matchResult) {
        final String a = matchResult.group(4);
        final String r = matchResult.group(1);
        final String g = matchResult.group(2);
        final String b = matchResult.group(3);
        return Color.argb(Integer.parseInt(String.format("%1$s%1$s", a), 16),
                Integer.parseInt(String.format("%1$s%1$s", r), 16),
                Integer.parseInt(String.format("%1$s%1$s", g), 16),
                Integer.parseInt(String.format("%1$s%1$s", b), 16));
    }

    /**
     * Set new alpha value of color.
     *
     * @param color color to change, without alpha
     * @param alpha new alpha value between 0 and 1
     * @return new color with alpha value, added
     */
    public static int setAlpha(final int color, final float alpha) {
        // Any alpha already in color is ignored; only the RGB channels are copied.
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);

        // alpha is a fraction scaled to 0..255, truncated and clamped. Example: 0.5 gives 127; 1.2
        // gives 255; -0.1 gives 0.
        return Color.argb(Math.max(Math.min(255, (int) (alpha * 255f)), 0), red, green,
                blue);
    }

    /**
     * Tints a wrapped copy with a color resource; the caller should use the returned drawable, not
     * the one passed in.
     */
    public static Drawable tintDrawable(Context context, Drawable drawable, int colorResId) {
        final Drawable newDrawable = DrawableCompat.wrap(drawable);
        final int color = ContextCompat.getColor(context, colorResId);
        DrawableCompat.setTint(newDrawable, color);
        return newDrawable;
    }

    public static Drawable tintDrawableWithMode(Context context, Drawable drawable, int colorResId, PorterDuff.Mode mode) {
        final Drawable newDrawable = DrawableCompat.wrap(drawable);
        // Sets the tint mode before the tint color is applied.
        DrawableCompat.setTintMode(newDrawable, mode);
        final int color = ContextCompat.getColor(context, colorResId);
        DrawableCompat.setTint(newDrawable, color);
        return newDrawable;
    }

    /**
     * Uses a color state list resource so the tint can follow the drawable's state.
     */
    public static Drawable tintDrawableWithColorStateList(Context context, Drawable drawable, int colorResId) {
        final Drawable newDrawable = DrawableCompat.wrap(drawable);
        final ColorStateList colors = ContextCompat.getColorStateList(context, colorResId);
        DrawableCompat.setTintList(newDrawable, colors);
        return newDrawable;
    }
}
