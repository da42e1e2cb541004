package com.raltalor.purple.android.kiosk.purple;

import h.b.d;
import h.b.h_2;

import k.a.a;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Despite its name, this factory builds through provideEntitlementRetrofit, so its Retrofit has
 * the empty-body converter ahead of Gson.
 */
public final class KioskRetrofitFactory implements d<Retrofit> {
    private final a<OkHttpClient> clientProvider;

    private final a<HttpUrl> urlProvider;

    public KioskRetrofitFactory(final a<OkHttpClient> clientProvider, final a<HttpUrl> urlProvider) {
        this.clientProvider = clientProvider;
        this.urlProvider = urlProvider;
    }

    public static KioskRetrofitFactory create(final a<OkHttpClient> clientProvider, final a<HttpUrl> urlProvider) {
        return new KioskRetrofitFactory(clientProvider, urlProvider);
    }

    public static Retrofit provideRetrofit(final OkHttpClient client, final HttpUrl url) {
        final Retrofit instance = KioskModule.provideEntitlementRetrofit(client, url);
        h_2.c(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

    /**
     * Each call resolves both providers and builds a new Retrofit. Nothing here caches the result.
     */
    @Override
    public Retrofit get() {
        return provideRetrofit(clientProvider.get(), urlProvider.get());
    }
}
