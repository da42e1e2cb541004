package com.raltalor.purple.android.kiosk.purple;

import h.b.d;
import h.b.h_2;

import k.a.a;

import okhttp3.v;
import okhttp3.z;

import retrofit2.Retrofit;

public final class RetrofitFactory implements d<Retrofit> {

    private final a<z> okHttpClient;

    private final a<v> cache;

    public RetrofitFactory(a<z> okHttpClient, a<v> cache) {
        this.okHttpClient = okHttpClient;
        this.cache = cache;
    }

    public static RetrofitFactory create(a<z> okHttpClient, a<v> cache) {
        return new RetrofitFactory(okHttpClient, cache);
    }

    public static Retrofit provide(z okHttpClient, v cache) {
        // The Retrofit instance shares the supplied client and base URL; null is rejected.
        return (Retrofit) h_2.c(KioskModule.provideRetrofit(okHttpClient, cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Retrofit get() {
        return provide(this.okHttpClient.get(), this.cache.get());
    }
}
