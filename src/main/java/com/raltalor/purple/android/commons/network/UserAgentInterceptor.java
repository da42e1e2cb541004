/*
 * OkHttp interceptor that stamps every outgoing request with a fixed User-Agent built once at
 * creation. Instances come only from create, which joins the app name, the version and the
 * http.agent system property. intercept then copies each request with that header and passes it
 * down the chain.
 */
package com.raltalor.purple.android.commons.network;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class UserAgentInterceptor implements Interceptor {
    public static final UserAgentInterceptor.UserAgentCompanion Companion = new UserAgentInterceptor.UserAgentCompanion();
    private final String userAgent;

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");


        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        // header replaces any User-Agent already on the request rather than adding a second one.
        builder.header("User-Agent", this.userAgent);
        Request request = builder.build();
        return chain.proceed(request);
    }

    private UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @NotNull
    public static final UserAgentInterceptor create(@NotNull String appName, @NotNull String version) {
        return Companion.create(appName, version);
    }

    public static final class UserAgentCompanion {

        private UserAgentCompanion() {
        }

        @NotNull
        public final UserAgentInterceptor create(@NotNull String appName, @NotNull String version) {
            Intrinsics.checkNotNullParameter(appName, "appName");
            Intrinsics.checkNotNullParameter(version, "version");

            String agent = java.lang.System.getProperty("http.agent");
            // For appName "MyApp" and version "2.1" this gives "MyApp/2.1 " followed by the
            // property value. If the property is unset, string concatenation appends the text
            // null.
            return new UserAgentInterceptor(appName + '/' + version + ' ' + agent, (DefaultConstructorMarker)null);
        }
    }

    public /* constructor */ UserAgentInterceptor(String userAgent, DefaultConstructorMarker marker) {
        this(userAgent);
    }
}
