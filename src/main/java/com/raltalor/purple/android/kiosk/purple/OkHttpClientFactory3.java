package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * A factory for creating OkHttpClient objects.
 */
public final class OkHttpClientFactory3 implements Factory<OkHttpClient> {

    /** The interceptors provider. */
    private final Provider<Set<Interceptor>> interceptorsProvider;

    /** The logging interceptor provider. */
    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    /**
     * Instantiates a new OkHttpClientFactory object.
     *
     * @param interceptorsProvider the interceptors provider
     * @param loggingInterceptorProvider the logging interceptor provider
     */
    public OkHttpClientFactory3(Provider<Set<Interceptor>> interceptorsProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.interceptorsProvider = interceptorsProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    /**
     * Creates a new OkHttpClientFactory object.
     *
     * @param interceptorsProvider the interceptors provider
     * @param loggingInterceptorProvider the logging interceptor provider
     *
     * @return the factory
     */
    public static OkHttpClientFactory3 create(Provider<Set<Interceptor>> interceptorsProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new OkHttpClientFactory3(interceptorsProvider, loggingInterceptorProvider);
    }

    /**
     * Proxy method to invoke {@link KioskModule#provideOkHttpClient(Set, HttpLoggingInterceptor)}.
     *
     * @param interceptors the interceptors
     * @param loggingInterceptor the logging interceptor
     *
     * @return the OkHttpClient
     */
    public static OkHttpClient provideOkHttpClient(Set<Interceptor> interceptors, HttpLoggingInterceptor loggingInterceptor) {
        // The set may be empty, but the client returned must not be null.
        return Preconditions.checkNotNull(KioskModule.provideOkHttpClient(interceptors, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        // Both providers are queried on every call, so a new client may be created each time
        // unless scoped elsewhere.
        return provideOkHttpClient(interceptorsProvider.get(), loggingInterceptorProvider.get());
    }
}
