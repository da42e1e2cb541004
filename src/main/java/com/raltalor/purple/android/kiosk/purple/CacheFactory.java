/*
 * Turns a KioskConfiguration into an HttpUrl binding. get() fetches the configuration from its
 * provider and passes it to KioskModule.provideBaseUrl, and Preconditions.checkNotNull throws if
 * that method returns null.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

public final class CacheFactory implements Factory<HttpUrl> {

    private final Provider<KioskConfiguration> store;

    public CacheFactory(Provider<KioskConfiguration> store) {
        this.store = store;
    }

    /**
     * Equivalent to the constructor; neither one reads the provider until get() is called.
     */
    public static CacheFactory create(Provider<KioskConfiguration> store) {
        return new CacheFactory(store);
    }

    public static HttpUrl provide(KioskConfiguration kioskConfiguration) {
        return Preconditions.checkNotNull(KioskModule.provideBaseUrl(kioskConfiguration), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HttpUrl get() {
        return provide(this.store.get());
    }
}
