/*
 * Supplies a Retrofit by reading the OkHttpClient and HttpUrl providers on each get() and passing
 * them to KioskModule.provideEntitlementRetrofit. Every call therefore builds a new instance that
 * uses the null-on-empty and Gson converters.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class KioskRetrofitFactory implements Factory<Retrofit> {
    private final Provider<OkHttpClient> clientProvider;

    private final Provider<HttpUrl> urlProvider;

    public KioskRetrofitFactory(final Provider<OkHttpClient> clientProvider, final Provider<HttpUrl> urlProvider) {
        this.clientProvider = clientProvider;
        this.urlProvider = urlProvider;
    }

    public static KioskRetrofitFactory create(final Provider<OkHttpClient> clientProvider, final Provider<HttpUrl> urlProvider) {
        return new KioskRetrofitFactory(clientProvider, urlProvider);
    }

    public static Retrofit provideRetrofit(final OkHttpClient client, final HttpUrl url) {
        final Retrofit instance = KioskModule.provideEntitlementRetrofit(client, url);
        // A null result is turned into an exception at once, so callers never receive a missing
        // Retrofit.
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(clientProvider.get(), urlProvider.get());
    }
}
