/*
 * Supplies an otto Bus from KioskModule.provideKioskEventBus. The stateless factory is one shared
 * instance, created lazily through SingletonHolder. Whether each get returns the same bus depends
 * on KioskModule, since this class caches nothing.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonProviderFactory implements Factory<com.squareup.otto.Bus> {

    private static final class SingletonHolder {

        private static final SingletonProviderFactory INSTANCE = new SingletonProviderFactory();

    }

    public static SingletonProviderFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static com.squareup.otto.Bus provide() {
        com.squareup.otto.Bus kioskEventBus = KioskModule.provideKioskEventBus();
        Preconditions.checkNotNull(kioskEventBus, "Cannot return null from a non-@Nullable @Provides method");
        return kioskEventBus;
    }

    @Override
    public com.squareup.otto.Bus get() {
        return provide();
    }
}
