/*
 * Creates the OkHttpClient for injection from a set of interceptors and a separate HTTP logging
 * interceptor. Both are taken from providers on each get() call and handed to
 * AppModule.createHttpClient.
 */
package com.raltalor.purple.android.app.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientProvider implements Factory<OkHttpClient> {
    /**
     * The interceptor set comes whole from one provider, so whoever supplies that set decides
     * which interceptors the client receives.
     */
    private final Provider<Set<Interceptor>> interceptors;
    private final Provider<HttpLoggingInterceptor> loggingInterceptor;

    public HttpClientProvider(Provider<Set<Interceptor>> interceptorsProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.interceptors = interceptorsProvider;
        this.loggingInterceptor = loggingInterceptorProvider;
    }

    public static HttpClientProvider create(Provider<Set<Interceptor>> interceptorsProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new HttpClientProvider(interceptorsProvider, loggingInterceptorProvider);
    }

    /**
     * A null client from AppModule is rejected with NullPointerException, so callers can rely on a
     * non-null result.
     */
    public static OkHttpClient provideOkHttpClient(Set<Interceptor> set, HttpLoggingInterceptor httpLoggingInterceptor) {
        OkHttpClient provideOkHttpClient = AppModule.createHttpClient(set, httpLoggingInterceptor);
        Preconditions.checkNotNull(provideOkHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return provideOkHttpClient;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(this.interceptors.get(), this.loggingInterceptor.get());
    }
}
