/*
 * Produces the Retrofit binding. get() resolves the OkHttpClient and HttpUrl providers and passes
 * both to KioskModule.createRetrofit. Preconditions.checkNotNull throws if that method returns
 * null, so a null Retrofit is never injected.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {

    private final Provider<OkHttpClient> okHttpClient;

    /**
     * Supplies the HttpUrl passed to createRetrofit; CacheFactory is one factory that produces
     * this type.
     */
    private final Provider<HttpUrl> cache;

    public RetrofitFactory(Provider<OkHttpClient> okHttpClient, Provider<HttpUrl> cache) {
        this.okHttpClient = okHttpClient;
        this.cache = cache;
    }

    public static RetrofitFactory create(Provider<OkHttpClient> okHttpClient, Provider<HttpUrl> cache) {
        return new RetrofitFactory(okHttpClient, cache);
    }

    public static Retrofit provide(OkHttpClient okHttpClient, HttpUrl cache) {
        return Preconditions.checkNotNull(KioskModule.createRetrofit(okHttpClient, cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Retrofit get() {
        // Both providers are read on every call; nothing is cached here.
        return provide(this.okHttpClient.get(), this.cache.get());
    }
}
