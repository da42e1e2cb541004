/*
 * Dagger factory that supplies the entitlement API: get pulls a Retrofit from its provider, hands
 * it to KioskModule.provideEntitlementApi and rejects a null result.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EntitlementApiFactory implements Factory<EntitlementAPI> {
    private final Provider<Retrofit> retrofitProvider;

    public EntitlementApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static EntitlementApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new EntitlementApiFactory(retrofitProvider);
    }

    public static EntitlementAPI provideEntitlementApi(Retrofit retrofit) {
        EntitlementAPI api = KioskModule.provideEntitlementApi(retrofit);
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }

    @Override
    public EntitlementAPI get() {
        // Each call asks the provider again and calls the module again; nothing is cached here.
        return provideEntitlementApi(retrofitProvider.get());
    }
}
