/*
 * Supplies a Retrofit instance to Dagger. On every get() it takes an OkHttpClient and an HttpUrl
 * from its two providers and passes them to AppModule.provideRetrofit. A null result from the
 * module is rejected by checkNotNull.
 */
package com.raltalor.purple.android.app.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {

    private final Provider<okhttp3.OkHttpClient> clientProvider;

    /**
     * Supplies the HttpUrl passed as the second argument of AppModule.provideRetrofit.
     */
    private final Provider<HttpUrl> converterProvider;

    public RetrofitFactory(Provider<okhttp3.OkHttpClient> clientProvider, Provider<HttpUrl> converterProvider) {
        this.clientProvider = clientProvider;
        this.converterProvider = converterProvider;
    }

    public static RetrofitFactory create(Provider<okhttp3.OkHttpClient> clientProvider, Provider<HttpUrl> converterProvider) {
        return new RetrofitFactory(clientProvider, converterProvider);
    }

    public static Retrofit provideRetrofit(okhttp3.OkHttpClient client, HttpUrl converter) {
        Retrofit provideRetrofit = AppModule.provideRetrofit(client, converter);
        Preconditions.checkNotNull(provideRetrofit, "Cannot return null from a non-@Nullable @Provides method");
        return provideRetrofit;
    }

    @Override
    public Retrofit get() {
        // Both providers are queried on each call, client first, so scoping is left to the
        // providers themselves.
        return provideRetrofit(clientProvider.get(), converterProvider.get());
    }
}
