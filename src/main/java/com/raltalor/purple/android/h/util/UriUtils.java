/*
 * Static helpers for classifying and rewriting URIs and URL strings. They cover scheme tests
 * (content, file, resource, http/https), scheme suffixes written after a hyphen, query-parameter
 * access, stripping a leading scheme, and replacing URLSpans in text with LinkSpans that open a
 * Custom Tab.
 */
package com.raltalor.purple.android.h.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.raltalor.purple.android.h.links.LinkSpan;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UriUtils {

    private static final Pattern SCHEME_PATTERN = Pattern.compile("([a-z]+://?)?(.+)");
    private static final Pattern HTTP_PATTERN = Pattern.compile("^https?://.*");

    /**
     * Entries are appended in the map's iteration order, and Uri.Builder encodes each key and
     * value.
     */
    public static void appendQueryParameters(Uri.Builder builder, Map<String, String> queryParameters) {
        for (Map.Entry<String, String> queryParameter : queryParameters.entrySet()) {
            builder.appendQueryParameter(queryParameter.getKey(), queryParameter.getValue());
        }
    }

    /**
     * Returns the scheme text after the first hyphen, e.g. "app-beta" gives "beta" and "app-"
     * gives "". Returns null when the scheme is empty or has no hyphen.
     */
    public static String getSchemeSuffix(Uri uri) {
        String scheme = uri.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            int start = scheme.indexOf('-') + 1;
            if (start != 0) {
                return scheme.substring(start, scheme.length());
            }
        }
        return null;
    }

    /**
     * The default applies only when the key is absent; "?key=" returns an empty string.
     */
    public static String getQueryParameterOrDefault(Uri uri, String key, String defaultValue) {
        String value = uri.getQueryParameter(key);
        return value != null ? value : defaultValue;
    }

    public static boolean isContentUri(Uri uri) {
        return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
    }

    public static boolean isContentUriString(String uri) {
        return !TextUtils.isEmpty(uri) && isContentUri(Uri.parse(uri));
    }

    /**
     * Null-safe and case-insensitive, unlike isContentUri and isResourceUri, which compare exactly
     * and need a non-null uri.
     */
    public static boolean isFileUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isResourceUri(Uri uri) {
        return "resource".equals(uri.getScheme());
    }

    public static boolean isResourceUriString(String uri) {
        return !TextUtils.isEmpty(uri) && isResourceUri(Uri.parse(uri));
    }

    public static boolean isHttpUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static boolean isHttpUrl(String src) {
        return !TextUtils.isEmpty(src) && HTTP_PATTERN.matcher(src).matches();
    }

    public static Uri normalizeScheme(Uri uri) {
        String scheme = uri.getScheme();
        return uri.buildUpon()
            .scheme(kotlin.text.StringsKt.substringBefore(scheme, '-', scheme))
            .build();
    }

    /**
     * Removes every "-" plus the lowercased id from storyId, e.g. ("news-abc", "ABC") gives
     * "news".
     */
    public static String removeSchemeSuffix(String storyId, String id) {
        return storyId.replace(String.format("-%s", id.toLowerCase(Locale.ROOT)), "");
    }

    /**
     * Each URLSpan is swapped for a LinkSpan over the same range, so taps go through
     * ActivityUtils.openUrlInCustomTab. The new spans are always SPAN_EXCLUSIVE_EXCLUSIVE,
     * whatever the original flags were.
     */
    public static void linkifyUrls(Activity activity, SpannableString text) {
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new LinkSpan(activity, span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Returns the input unchanged when the pattern fails, as for an empty string or one containing
     * a line break.
     */
    public static String stripScheme(String url) {
        Matcher m = SCHEME_PATTERN.matcher(url);
        return m.matches() ? m.group(2) : url;
    }
}
