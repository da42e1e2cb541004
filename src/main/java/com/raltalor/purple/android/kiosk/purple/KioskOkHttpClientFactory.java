/*
 * Builds the OkHttpClient binding. Each get() resolves the interceptor set, the logging
 * interceptor and the KioskConfiguration from their providers in that order. It then passes them
 * to KioskModule.provideKioskOkHttpClient, which assembles the client. A null client makes
 * Preconditions.checkNotNull throw instead of being injected.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class KioskOkHttpClientFactory implements Factory<OkHttpClient> {

    /**
     * The whole interceptor collection, handed to the module method as one Set rather than one
     * interceptor at a time.
     */
    private final Provider<Set<Interceptor>> interceptors;

    private final Provider<HttpLoggingInterceptor> loggingInterceptor;

    private final Provider<KioskConfiguration> store;

    public KioskOkHttpClientFactory(Provider<Set<Interceptor>> interceptors, Provider<HttpLoggingInterceptor> loggingInterceptor, Provider<KioskConfiguration> store) {
        this.interceptors = interceptors;
        this.loggingInterceptor = loggingInterceptor;
        this.store = store;
    }

    public static KioskOkHttpClientFactory create(Provider<Set<Interceptor>> interceptors, Provider<HttpLoggingInterceptor> loggingInterceptor, Provider<KioskConfiguration> store) {
        return new KioskOkHttpClientFactory(interceptors, loggingInterceptor, store);
    }

    public static OkHttpClient provide(Set<Interceptor> set, HttpLoggingInterceptor httpLoggingInterceptor, KioskConfiguration kioskConfiguration) {
        return Preconditions.checkNotNull(KioskModule.provideKioskOkHttpClient(set, httpLoggingInterceptor, kioskConfiguration), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        // Nothing is cached here, so each call re-reads all three providers and calls the module
        // method again.
        return provide(this.interceptors.get(), this.loggingInterceptor.get(), this.store.get());
    }
}
