package com.raltalor.purple.android.kiosk.purple;

import h.b.d;
import h.b.h_2;

import k.a.a;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * This factory builds through provideJsonRetrofit, so its Retrofit uses KioskConverterFactory and
 * not Gson.
 */
public final class StorefrontRetrofitFactory implements d<Retrofit> {
    private final a<OkHttpClient> clientProvider;

    private final a<HttpUrl> urlProvider;

    public StorefrontRetrofitFactory(final a<OkHttpClient> clientProvider, final a<HttpUrl> urlProvider) {
        this.clientProvider = clientProvider;
        this.urlProvider = urlProvider;
    }

    public static StorefrontRetrofitFactory create(final a<OkHttpClient> clientProvider, final a<HttpUrl> urlProvider) {
        return new StorefrontRetrofitFactory(clientProvider, urlProvider);
    }

    public static Retrofit provideRetrofit(final OkHttpClient client, final HttpUrl url) {
        final Retrofit instance = KioskModule.provideJsonRetrofit(client, url);
        h_2.c(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

    /**
     * Each call resolves both providers and builds a new Retrofit instance. No instance is kept
     * between calls.
     */
    @Override
    public Retrofit get() {
        return provideRetrofit(clientProvider.get(), urlProvider.get());
    }
}
