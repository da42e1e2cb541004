/*
 * Supplies KioskFragmentFactory to Dagger by calling provideIssueSource on the held
 * KioskStateModule with a freshly resolved KioskConfiguration. That module method constructs a new
 * KioskFragmentFactory2 each time, so every get returns a new instance.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IssueSourceFactory implements Factory<KioskFragmentFactory> {
    private final Provider<KioskConfiguration> kioskConfiguration;
    /**
     * Held as an object rather than a provider, since provideIssueSource is an instance method on
     * it.
     */
    private final KioskStateModule moduleInstance;

    public IssueSourceFactory(KioskStateModule kioskStateModule, Provider<KioskConfiguration> kioskConfiguration) {
        this.moduleInstance = kioskStateModule;
        this.kioskConfiguration = kioskConfiguration;
    }

    public static IssueSourceFactory create(KioskStateModule kioskStateModule, Provider<KioskConfiguration> kioskConfiguration) {
        return new IssueSourceFactory(kioskStateModule, kioskConfiguration);
    }

    public static KioskFragmentFactory provideIssueSource(KioskStateModule kioskStateModule, KioskConfiguration kioskConfiguration) {
        KioskFragmentFactory provideIssueSource = kioskStateModule.provideIssueSource(kioskConfiguration);
        // Throws NullPointerException with this message if the module returns null.
        Preconditions.checkNotNull(provideIssueSource, "Cannot return null from a non-@Nullable @Provides method");
        return provideIssueSource;
    }

    @Override // javax.inject.Provider
    public KioskFragmentFactory get() {
        return provideIssueSource(this.moduleInstance, this.kioskConfiguration.get());
    }
}
