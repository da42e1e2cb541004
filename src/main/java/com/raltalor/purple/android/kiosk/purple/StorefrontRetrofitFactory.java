/*
 * Supplies a Retrofit by reading the OkHttpClient and HttpUrl providers on each get() and passing
 * them to KioskModule.provideJsonRetrofit. Every call therefore builds a new instance whose bodies
 * go through KioskConverterFactory.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class StorefrontRetrofitFactory implements Factory<Retrofit> {
    private final Provider<OkHttpClient> clientProvider;

    private final Provider<HttpUrl> urlProvider;

    public StorefrontRetrofitFactory(final Provider<OkHttpClient> clientProvider, final Provider<HttpUrl> urlProvider) {
        this.clientProvider = clientProvider;
        this.urlProvider = urlProvider;
    }

    public static StorefrontRetrofitFactory create(final Provider<OkHttpClient> clientProvider, final Provider<HttpUrl> urlProvider) {
        return new StorefrontRetrofitFactory(clientProvider, urlProvider);
    }

    public static Retrofit provideRetrofit(final OkHttpClient client, final HttpUrl url) {
        final Retrofit instance = KioskModule.provideJsonRetrofit(client, url);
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
