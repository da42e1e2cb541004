/*
 * Supplies the PageStateRepository to Dagger. get resolves ApplicationComponents from its provider
 * and hands it to KioskModule.provideNavigationState, whose non-null result is returned.
 * CleanupKioskIssuesTask reads and updates the same repository type after each sync.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.analytics.ApplicationComponents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceProvidesFactory implements Factory<PageStateRepository> {
    private final Provider<ApplicationComponents> applicationComponentsProvider;

    public ServiceProvidesFactory(Provider<ApplicationComponents> applicationComponents) {
        this.applicationComponentsProvider = applicationComponents;
    }

    public static ServiceProvidesFactory create(Provider<ApplicationComponents> provider) {
        return new ServiceProvidesFactory(provider);
    }

    public static PageStateRepository provideService(ApplicationComponents applicationComponents) {
        PageStateRepository pageStateRepository = KioskModule.provideNavigationState(applicationComponents);
        // A null from the module throws NullPointerException with this message rather than being
        // returned.
        Preconditions.checkNotNull(pageStateRepository, "Cannot return null from a non-@Nullable @Provides method");
        return pageStateRepository;
    }

    @Override // javax.inject.Provider
    public PageStateRepository get() {
        return provideService(this.applicationComponentsProvider.get());
    }
}
