/*
 * Dagger factory that creates the SubscriptionAPI service from a Retrofit instance via
 * KioskModule.provideSubscriptionApi. Each get() asks the Retrofit provider and the module again.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SubscriptionApiFactory implements Factory<SubscriptionAPI> {
    private final Provider<Retrofit> retrofitProvider;

    public static SubscriptionApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new SubscriptionApiFactory(retrofitProvider);
    }

    public static SubscriptionAPI provideSubscriptionApi(Retrofit retrofit) {
        // A null service from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(KioskModule.provideSubscriptionApi(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SubscriptionAPI get() {
        return provideSubscriptionApi(this.retrofitProvider.get());
    }

    public SubscriptionApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }
}
