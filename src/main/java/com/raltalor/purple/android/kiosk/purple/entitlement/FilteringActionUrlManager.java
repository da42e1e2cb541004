/*
 * Wraps another ActionUrlManager and swallows app-internal action URLs other than entitlement
 * ones. A URL with the purple, pkapp or pkitem scheme is reported as handled and only logged at
 * debug level, unless it fully matches the login-perform, logout-perform or OAuth-start pattern.
 * Those URLs, and any URL with another scheme or no scheme, go to the delegate. Handler
 * registration is forwarded unchanged.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.net.Uri;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.links.PurpleUrlPatterns;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilteringActionUrlManager implements ActionUrlManager {

    /**
     * Supplies the kotlin-logging logger that records filtered URLs.
     */
    public static final Companion Companion = new Companion(null);

    private final ActionUrlManager delegate;

    public FilteringActionUrlManager(final ActionUrlManager actionUrlManager) {
        this.delegate = actionUrlManager;
    }

    @Override
    public boolean handleActionUrl(final String actionUrl, final Map<String, String> parameters) {
        final Uri actionUri = Uri.parse(actionUrl);
        final Matcher loginPerformActionUrlMatcher = PurpleUrlPatterns.loginPerformPattern.matcher(actionUrl);
        final Matcher logoutPerformActionUrlMatcher = PurpleUrlPatterns.logoutPerformPattern.matcher(actionUrl);
        final Matcher oauthStartActionUrlMatcher = PurpleUrlPatterns.oauthStartPattern.matcher(actionUrl);
        // A URL without a scheme maps to the empty string, which is not in the list, so it always
        // reaches the delegate.
        boolean isPurpleActionUrl = Arrays.asList("purple", "pkapp", "pkitem")
                .contains(actionUri.getScheme() == null ? "" : actionUri.getScheme());
        // matches() tests each pattern against the whole URL string, not just a part of it.
        boolean isEntitlementActionUrl = loginPerformActionUrlMatcher.matches()
                || logoutPerformActionUrlMatcher.matches()
                || oauthStartActionUrlMatcher.matches();
        // Returning true tells the caller the URL was handled, and the delegate never sees it. The
        // message object defers building its text until the logger asks for it.
        if (isPurpleActionUrl && !isEntitlementActionUrl) {
            Companion.getLogger()
                    .debug(new FilteredActionUrlMessage(actionUrl));
            return true;
        }
        // The parameters map is forwarded to the delegate.
        return delegate.handleActionUrl(actionUrl, parameters);
    }

    @Override
    public void addActionUrlHandler(final ActionUrlHandler actionUrlHandler) {
        delegate.addActionUrlHandler(actionUrlHandler);
    }

    @Override
    public void removeActionUrlHandler(final ActionUrlHandler actionUrlHandler) {
        delegate.removeActionUrlHandler(actionUrlHandler);
    }

    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

    }

}
