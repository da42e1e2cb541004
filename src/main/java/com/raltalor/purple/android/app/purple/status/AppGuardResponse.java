/*
 * Immutable, serializable result of an app status check: a category code plus whichever extra
 * value that category needs, such as an update URL, a server config or the HTTP status behind it.
 * Instances come only from the static factories, and each factory decides which optional fields
 * are set. Callers switch on getCode() and then read the field that factory filled in.
 */
package com.raltalor.purple.android.app.purple.status;

import com.raltalor.purple.android.app.config.AppConfig;

import java.io.Serializable;
import java.net.HttpURLConnection;

public class AppGuardResponse implements Serializable {

    private static final long serialVersionUID = -8180445895631932970L;

    private final AppGuardResponseCode code;
    private final String updateUrl;
    private final AppConfig appConfig;
    /**
     * Holds the HTTP status when there is one, -1 for locale change and offline, or whatever value
     * unknown() was given; it is exposed only through toString.
     */
    private final int responseStatus;

    // Private construction

    private AppGuardResponse(final AppGuardResponseCode code, final int responseStatus, final String updateUrl, final AppConfig appConfig) {
        this.code = code;
        this.updateUrl = updateUrl;
        this.appConfig = appConfig;
        this.responseStatus = responseStatus;
    }

    // Public static construction

    public static AppGuardResponse forbidden() {
        return new AppGuardResponse(AppGuardResponseCode.FORBIDDEN, HttpURLConnection.HTTP_FORBIDDEN, null, null);
    }

    public static AppGuardResponse localeChanged() {
        // -1 means there is no HTTP status: this outcome comes from comparing cached and current
        // locales, not from a server reply.
        return new AppGuardResponse(AppGuardResponseCode.LOCALE_CHANGED, -1, null, null);
    }

    public static AppGuardResponse offline() {
        return new AppGuardResponse(AppGuardResponseCode.OFFLINE, -1, null, null);
    }

    public static AppGuardResponse ok(final AppConfig appConfig) {
        return new AppGuardResponse(AppGuardResponseCode.OK, HttpURLConnection.HTTP_OK, null, appConfig);
    }

    /**
     * last is passed through unchanged, so it can be a real failing HTTP code such as 500, or -1
     * when no reply was received.
     */
    public static AppGuardResponse unknown(final int last) {
        return new AppGuardResponse(AppGuardResponseCode.UNKNOWN, last, null, null);
    }

    public static AppGuardResponse updateRequired(final String updateUrl) {
        // updateUrl may be null when the server body could not be read, or empty when it came from
        // a cache with no stored URL.
        return new AppGuardResponse(AppGuardResponseCode.UPDATE_REQUIRED, 426, updateUrl, null);
    }

    // Helper

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public AppGuardResponseCode getCode() {
        return code;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    @Override
    public String toString() {
        return String.format("AppGuardResponse{mCode=%s, mUpdateUrl='%s', mAppConfig=%s, mResponseStatus=%d}", code, updateUrl, appConfig, responseStatus);
    }

}
