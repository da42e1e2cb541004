/*
 * Adapts a PurpleEntitlementManager from its provider into the EntitlementManager binding. get()
 * pulls the implementation, passes it to KioskModule.bindEntitlementManager and returns that same
 * implementation after a null check.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.PurpleEntitlementManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory exposing PurpleEntitlementManager as the EntitlementManager interface.
 */
public final class EntitlementManagerFactory implements Factory<EntitlementManager> {
    private final Provider<PurpleEntitlementManager> entitlementManagerImplProvider;

    public static EntitlementManagerFactory create(Provider<PurpleEntitlementManager> entitlementManagerImplProvider) {
        return new EntitlementManagerFactory(entitlementManagerImplProvider);
    }

    public static EntitlementManager provideEntitlementManager(PurpleEntitlementManager entitlementManagerImpl) {
        // The module call's result is not used; the object returned below is the implementation
        // that was passed in.
        KioskModule.bindEntitlementManager(entitlementManagerImpl);
        // A null implementation throws NullPointerException with this message; the cast only
        // widens the type.
        return (EntitlementManager) Preconditions.checkNotNull(entitlementManagerImpl,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EntitlementManager get() {
        // Nothing is cached here, so each call asks the implementation provider again.
        return provideEntitlementManager(this.entitlementManagerImplProvider.get());
    }

    public EntitlementManagerFactory(Provider<PurpleEntitlementManager> entitlementManagerImplProvider) {
        this.entitlementManagerImplProvider = entitlementManagerImplProvider;
    }
}
