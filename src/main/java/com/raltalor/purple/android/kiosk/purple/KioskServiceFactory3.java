/*
 * Supplies a PurchaseStore to Dagger from a KioskConfiguration and a KioskRepository.
 * provideKioskService passes both to KioskModule.providePurpleKioskRepository and then returns the
 * resolved repository itself, cast to PurchaseStore.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.kiosk.purple.merge.KioskRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KioskServiceFactory3 implements Factory<PurchaseStore> {
    private final Provider<KioskConfiguration> kioskConfigurationProvider;
    private final Provider<KioskRepository> serviceProvider;

    public KioskServiceFactory3(Provider<KioskConfiguration> kioskConfiguration, Provider<KioskRepository> service) {
        this.kioskConfigurationProvider = kioskConfiguration;
        this.serviceProvider = service;
    }

    public static KioskServiceFactory3 create(Provider<KioskConfiguration> kioskConfigProvider, Provider<KioskRepository> serviceProvider) {
        return new KioskServiceFactory3(kioskConfigProvider, serviceProvider);
    }

    public static PurchaseStore provideKioskService(KioskConfiguration kioskConfig, KioskRepository service) {
        KioskModule.providePurpleKioskRepository(kioskConfig, service);
        // The null check applies to the repository passed in. The cast throws ClassCastException
        // if that object does not implement PurchaseStore.
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return (PurchaseStore) service;
    }

    @Override // javax.inject.Provider
    public PurchaseStore get() {
        // Both providers are resolved on every get call.
        return provideKioskService(this.kioskConfigurationProvider.get(), this.serviceProvider.get());
    }
}
