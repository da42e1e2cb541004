/*
 * Supplies a SecureDataService to Dagger, built from the Application and a PersistentDataService.
 * The static method hands both to KioskModule.provideFileStore and rejects a null result. get()
 * resolves both providers, Application first, and forwards them.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.migration.SecureDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationServiceFactory implements Factory<SecureDataService> {
    private final Provider<Application> applicationProvider;
    private final Provider<PersistentDataService> serviceProvider;

    public ApplicationServiceFactory(Provider<Application> applicationProvider, Provider<PersistentDataService> serviceProvider) {
        this.applicationProvider = applicationProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ApplicationServiceFactory create(Provider<Application> applicationProvider, Provider<PersistentDataService> serviceProvider) {
        return new ApplicationServiceFactory(applicationProvider, serviceProvider);
    }

    /**
     * Needs no factory instance, so it can be called directly with arguments that are already
     * built.
     */
    public static SecureDataService provideApplicationService(Application application, PersistentDataService persistentDataService) {
        SecureDataService provideFileStore = KioskModule.provideFileStore(application, persistentDataService);
        // A null from provideFileStore throws NullPointerException here with this message.
        Preconditions.checkNotNull(provideFileStore, "Cannot return null from a non-@Nullable @Provides method");
        return provideFileStore;
    }

    @Override
    public SecureDataService get() {
        // Neither provider's value is cached here; each get() asks both providers again.
        return provideApplicationService(this.applicationProvider.get(), this.serviceProvider.get());
    }
}
