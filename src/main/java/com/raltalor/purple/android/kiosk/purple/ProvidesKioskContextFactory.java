/*
 * Dagger factory that returns the PurpleKioskContext from its provider as the
 * ApplicationComponents binding, so PurpleKioskContext must itself be an ApplicationComponents.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesKioskContextFactory implements Factory<ApplicationComponents> {
    private final Provider<PurpleKioskContext> provider;

    public ProvidesKioskContextFactory(Provider<PurpleKioskContext> contextProvider) {
        this.provider = contextProvider;
    }

    public static ProvidesKioskContextFactory create(Provider<PurpleKioskContext> contextProvider) {
        return new ProvidesKioskContextFactory(contextProvider);
    }

    public static ApplicationComponents provideApplicationComponents(PurpleKioskContext purpleKioskContext) {
        // Any result of this module call goes unused; the context passed in is what gets returned.
        KioskModule.bindPurpleKioskComponent(purpleKioskContext);
        // A null context throws NullPointerException here, after the module call above has already
        // received it.
        Preconditions.checkNotNull(purpleKioskContext, "Cannot return null from a non-@Nullable @Provides method");
        return purpleKioskContext;
    }

    @Override
    public ApplicationComponents get() {
        return provideApplicationComponents(this.provider.get());
    }
}
