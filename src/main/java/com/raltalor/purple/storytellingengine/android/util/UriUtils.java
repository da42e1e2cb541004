package com.raltalor.purple.storytellingengine.android.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.raltalor.purple.storytellingengine.android.resource.FileStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UriUtils {

    private static final Logger logger = LoggerFactory.getLogger(UriUtils.class);

    /**
     * Lowercase schemes only; an uppercase scheme is left in place by stripScheme.
     */
    private static final Pattern SCHEME_PATTERN = Pattern.compile("[a-z]+://(.+)");

    private static final Pattern HTTP_PATTERN = Pattern.compile("^https?://.*");

    /**
     * Unlike isHttpUri, this is a string match, so the check is case-sensitive.
     */
    private static final Pattern FILE_PATTERN = Pattern.compile("^file://.*");

    /**
     * Checks if {@link Uri} contains a valid scheme.
     */
    public static boolean hasScheme(Uri uri) {
        return !TextUtils.isEmpty(uri.getScheme());
    }

    /**
     * Checks if {@link String} contains a valid scheme.
     */
    public static boolean hasScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return hasScheme(Uri.parse(url));
    }

    /**
     * Checks if {@link String} is a file url.
     */
    public static boolean isFileUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return FILE_PATTERN.matcher(url).matches();
    }

    /**
     * Checks if {@link Uri} is an stcontent uri.
     */
    public static boolean isStContentUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        return "stcontent".equals(uri.getScheme());
    }

    /**
     * Checks if {@link String} is an stcontent url.
     */
    public static boolean isStContentUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return isStContentUri(Uri.parse(url));
    }

    /**
     * Checks if {@link Uri} is an http uri.
     */
    public static boolean isHttpUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /**
     * Checks if {@link String} is an http url.
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return HTTP_PATTERN.matcher(url).matches();
    }

    /**
     * Resolves the file URL for a given file existing in the {@link FileStore}
     *
     * @return a new String with a file resolved from the {@link FileStore} or {@code null} if an
     *         IOException occurred.
     */
    public static String resolveLocalHtmlUrl(FileStore fileStore, Uri url,
                                             boolean includeFileScheme) {
        try {
            String filePath = fileStore.readFile(url.getPath());
            File file = new File(filePath);
            String urlWithoutFragment = file.toString();
            String urlString;
            String fragment = url.getFragment();
            // The fragment is reattached after the file path, because the store resolves only the
            // URI path.
            String fragmentString = fragment == null ? "" : "#" + fragment;
            if (includeFileScheme) {
                urlString = "file://" + urlWithoutFragment.concat(fragmentString);
            } else {
                urlString = urlWithoutFragment.concat(fragmentString);
            }
            return urlString;
        } catch (IOException e) {
            logger.warn("Could not resolve local html: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Removes the scheme part (if available) of an url and only returns the hierarchical part and
     * query as string.
     */
    public static String stripScheme(String url) {
        Matcher matcher = SCHEME_PATTERN.matcher(url);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return url;
    }

    private UriUtils() {
    }

}
