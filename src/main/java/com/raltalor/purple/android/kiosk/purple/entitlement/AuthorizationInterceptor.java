/*
 * OkHttp interceptor. While the lazily fetched EntitlementManager reports entitlement, it adds a
 * "Token <username>" Authorization header built from manager.getUsername(). After a successful
 * response, it passes any token from the response's Authorization header to
 * manager.removeEntitlement. Without entitlement, requests go through unchanged.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.text.TextUtils;

import com.raltalor.purple.android.app.CrashReporter;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;

import dagger.Lazy;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds the entitlement token as {@code Authorization} header while logged in and picks up
 * updated tokens sent back in the response's {@code Authorization} header.
 */
public class AuthorizationInterceptor implements Interceptor {
    private static final Logger LOG = LoggerFactory.getLogger(AuthorizationInterceptor.class);

    /**
     * matches() needs the whole header value to begin with "Token ", and group 1 is the rest,
     * which may be empty. For example, "Token abc" gives "abc", and "Bearer abc" is skipped.
     */
    private static final Pattern TOKEN_PATTERN = Pattern.compile("Token (.*)");

    /**
     * Lazy, so the manager is first created at the first request rather than when the interceptor
     * is built.
     */
    private final Lazy<EntitlementManager> managerProvider;

    public AuthorizationInterceptor(Lazy<EntitlementManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        LOG.debug("intercept[chain={}]", chain);
        final EntitlementManager manager = managerProvider.get();
        if (manager.isEntitled()) {
            LOG.debug("intercept -> isLoggedIn");
            Request request;
            try {
                final Request.Builder builder = chain.request().newBuilder();
                builder.header("Authorization", String.format("Token %s", manager.getUsername()));
                request = builder.build();
            } catch (IllegalArgumentException e) {
                CrashReporter.INSTANCE.logError("Error creating request with entitlement token", e);
                request = chain.request();
            }
            Response response = chain.proceed(request);
            // Only successful responses are read, so a token in an error response is ignored.
            if (response.isSuccessful()) {
                String authorization = response.headers().get("Authorization");
                if (!TextUtils.isEmpty(authorization)) {
                    LOG.debug("intercept -> Authorization header in response");
                    final Matcher matcher = TOKEN_PATTERN.matcher(authorization);
                    if (matcher.matches()) {
                        String token = matcher.group(1);
                        LOG.debug("intercept -> updated token found");
                        manager.removeEntitlement(token);
                    }
                }
            }
            return response;
        }
        return chain.proceed(chain.request());
    }
}
