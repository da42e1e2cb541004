package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.BooleanStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A factory for creating BooleanStore objects from the kiosk context.
 */
public final class KioskContextFactory2 implements Factory<BooleanStore> {
    /** The kiosk context provider. */
    private final Provider<PurpleKioskContext> kioskContextProvider;

    /**
     * Instantiates a new kiosk context factory.
     *
     * @param kioskContextProviderProvider the kiosk context provider
     */
    public KioskContextFactory2(Provider<PurpleKioskContext> kioskContextProviderProvider) {
        this.kioskContextProvider = kioskContextProviderProvider;
    }

    /**
     * Creates a new KioskContextFactory2 object.
     *
     * @param kioskContextProvider the kiosk context provider
     *
     * @return the factory
     */
    public static KioskContextFactory2 create(Provider<PurpleKioskContext> kioskContextProvider) {
        return new KioskContextFactory2(kioskContextProvider);
    }

    /**
     * Proxy method to invoke {@link KioskModule#bindAppComponent(PurpleKioskContext)}.
     *
     * @param kioskContext the kiosk context
     *
     * @return the kiosk context
     */
    public static BooleanStore provideKioskContext(PurpleKioskContext kioskContext) {
        // Null from the module is rejected because this binding is non-@Nullable.
        return Preconditions.checkNotNull(KioskModule.bindAppComponent(kioskContext), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BooleanStore get() {
        // The context is fetched fresh from its provider on each get().
        return provideKioskContext(kioskContextProvider.get());
    }
}
