package com.raltalor.purple.android.kiosk.purple;

import h.b.d;
import h.b.h_2;

import java.util.Set;

import k.a.a;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.w;
import okhttp3.z;

/**
 * Builds the kiosk HTTP client from the interceptor set, the logging interceptor and the
 * configuration.
 */
public final class KioskOkHttpClientFactory implements d<z> {

    private final a<Set<w>> interceptors;

    private final a<HttpLoggingInterceptor> loggingInterceptor;

    private final a<KioskConfiguration> store;

    public KioskOkHttpClientFactory(a<Set<w>> interceptors, a<HttpLoggingInterceptor> loggingInterceptor, a<KioskConfiguration> store) {
        this.interceptors = interceptors;
        this.loggingInterceptor = loggingInterceptor;
        this.store = store;
    }

    public static KioskOkHttpClientFactory create(a<Set<w>> interceptors, a<HttpLoggingInterceptor> loggingInterceptor, a<KioskConfiguration> store) {
        return new KioskOkHttpClientFactory(interceptors, loggingInterceptor, store);
    }

    public static z provide(Set<w> set, HttpLoggingInterceptor httpLoggingInterceptor, KioskConfiguration kioskConfiguration) {
        // A null client from the module is turned into an error with this message rather than
        // returned.
        return (z) h_2.c(KioskModule.provideKioskOkHttpClient(set, httpLoggingInterceptor, kioskConfiguration), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public z get() {
        return provide(this.interceptors.get(), this.loggingInterceptor.get(), this.store.get());
    }
}
