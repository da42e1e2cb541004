/*
 * Supplies the okhttp Interceptor from KioskModule.provideUserAgentInterceptor. The factory has no
 * state, so one instance is shared, created lazily when create first loads SingletonHolder.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class HttpLoggingFactory implements Factory<Interceptor> {

    private static final class SingletonHolder {

        private static final HttpLoggingFactory INSTANCE = new HttpLoggingFactory();

    }

    public static HttpLoggingFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static Interceptor provide() {
        Interceptor userAgentInterceptor = KioskModule.provideUserAgentInterceptor();
        // A null result becomes a NullPointerException with this message.
        Preconditions.checkNotNull(userAgentInterceptor, "Cannot return null from a non-@Nullable @Provides method");
        return userAgentInterceptor;
    }

    @Override
    public Interceptor get() {
        return provide();
    }
}
