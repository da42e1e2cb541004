/*
 * Supplies a ConsentManagementPlatform to Dagger by taking a ConsentManagementPlatformLoader from
 * its provider and passing it to AppModule.provideConsentManagementPlatform. The static provide
 * method can also be called without a factory instance, and it rejects a null result through
 * checkNotNull, so a null from the module fails at this point rather than at the injection site.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConsentManagementPlatformFactory implements Factory<ConsentManagementPlatform> {

    private final Provider<ConsentManagementPlatformLoader> provider;

    public ConsentManagementPlatformFactory(Provider<ConsentManagementPlatformLoader> loaderProvider) {
        this.provider = loaderProvider;
    }

    public static ConsentManagementPlatformFactory create(Provider<ConsentManagementPlatformLoader> loaderProvider) {
        return new ConsentManagementPlatformFactory(loaderProvider);
    }

    public static ConsentManagementPlatform provideConsentManagementPlatform(ConsentManagementPlatformLoader consentManagementPlatformLoader) {
        ConsentManagementPlatform provideConsentManagementPlatform = AppModule.provideConsentManagementPlatform(consentManagementPlatformLoader);
        Preconditions.checkNotNull(provideConsentManagementPlatform, "Cannot return null from a non-@Nullable @Provides method");
        return provideConsentManagementPlatform;
    }

    @Override
    public ConsentManagementPlatform get() {
        // Each call asks the provider for a loader again; whether that yields a fresh loader
        // depends on the provider's scope.
        return provideConsentManagementPlatform(this.provider.get());
    }
}
