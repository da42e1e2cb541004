/*
 * Dagger factory that yields the KioskAPI by passing the Retrofit instance from its provider to
 * KioskModule.provideKioskApi.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.api.KioskAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvidesKioskApiFactory implements Factory<KioskAPI> {
    private final Provider<Retrofit> provider;

    public ProvidesKioskApiFactory(Provider<Retrofit> retrofitProvider) {
        this.provider = retrofitProvider;
    }

    public static ProvidesKioskApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvidesKioskApiFactory(retrofitProvider);
    }

    /**
     * Usable without a factory instance; a null from the module method throws NullPointerException
     * with the message below.
     */
    public static KioskAPI provideKioskApi(Retrofit retrofit) {
        KioskAPI provideKioskApi = KioskModule.provideKioskApi(retrofit);
        Preconditions.checkNotNull(provideKioskApi, "Cannot return null from a non-@Nullable @Provides method");
        return provideKioskApi;
    }

    @Override
    public KioskAPI get() {
        // Each call asks the provider again, and nothing is kept here.
        return provideKioskApi(this.provider.get());
    }
}
