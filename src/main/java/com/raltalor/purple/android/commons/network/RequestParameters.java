/*
 * Collects app and device details into query parameters and appends them to URIs. buildUri parses
 * a string and hands off to buildUriWithParams, which calls appendParams, which reads getParams.
 * Each step returns the same builder, so callers can keep adding to it. The map is rebuilt on
 * every call, so locale and screen configuration are read at that moment.
 */
package com.raltalor.purple.android.commons.network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.config.ReleaseMode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestParameters {

    private static final Logger LOG = LoggerFactory.getLogger(RequestParameters.class);

    private final String appId;
    private final String version;
    private final ReleaseMode releaseMode;
    private final AppInitializer deviceIdProvider;
    private final Context context;

    public RequestParameters(
            final Context context,
            final String appId,
            final ReleaseMode releaseMode,
            final String version,
            final AppInitializer deviceIdProvider
    ) {
        this.context = context;
        this.appId = appId;
        this.releaseMode = releaseMode;
        this.version = version;
        this.deviceIdProvider = deviceIdProvider;
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private boolean isTestMode() {
        return releaseMode == ReleaseMode.TEST;
    }

    /**
     * Adds every entry as a query parameter. Uri.Builder appends, so a key already present in the
     * URI ends up there twice. HashMap iteration gives no fixed parameter order.
     */
    public Uri.Builder appendParams(final Uri.Builder uriBuilder) {
        final Map<String, String> params = getParams();
        for (final Map.Entry<String, String> entry : params.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder;
    }

    public Uri.Builder buildUriWithParams(final Uri uri) {
        final Uri.Builder uriBuilder = uri.buildUpon();
        appendParams(uriBuilder);
        return uriBuilder;
    }

    public Uri.Builder buildUri(final String uri) {
        final Uri.Builder uriBuilder;
        // An empty or null string yields a blank builder without any of the parameters.
        if (TextUtils.isEmpty(uri)) {
            uriBuilder = new Uri.Builder();
        } else {
            uriBuilder = buildUriWithParams(Uri.parse(uri));
        }
        return uriBuilder;
    }

    public Map<String, String> getParams() {
        // Values come from the constructor, static device info and the context's resources. The
        // preview value is "true" only in ReleaseMode.TEST and "false" otherwise.
        final Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("deviceId", deviceIdProvider.getName());
        params.put("locale", getLocale());
        params.put("model", getModel());
        params.put("os", getOsVersion());
        params.put("platform", "android");
        params.put("preview", String.valueOf(isTestMode()));
        // Read from the current configuration, so a smallest width of 360 becomes the string
        // "360".
        params.put("smallestScreenWidthDp", String.valueOf(context.getResources().getConfiguration().smallestScreenWidthDp));
        params.put("version", version);
        return params;
    }
}
