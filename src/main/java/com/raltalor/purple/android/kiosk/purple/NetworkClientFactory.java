/*
 * Each get resolves the current KioskConfiguration, so a provider that returns updated
 * configurations yields URLs for them; nothing is cached here.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

/**
 * Factory producing an HttpUrl value from KioskConfiguration through KioskModule.provideGraphqlUrl.
 */
public final class NetworkClientFactory implements Factory<HttpUrl> {

    private final Provider<KioskConfiguration> kioskConfiguration;

    public NetworkClientFactory(Provider<KioskConfiguration> kioskConfiguration) {
        this.kioskConfiguration = kioskConfiguration;
    }

    public static NetworkClientFactory create(Provider<KioskConfiguration> kioskConfiguration) {
        // Only wraps the provider; nothing is resolved until get.
        return new NetworkClientFactory(kioskConfiguration);
    }

    /**
     * Static form, usable without a factory instance; it rejects a null URL with
     * NullPointerException.
     */
    public static HttpUrl provide(KioskConfiguration kioskConfiguration) {
        HttpUrl graphqlUrl = KioskModule.provideGraphqlUrl(kioskConfiguration);
        Preconditions.checkNotNull(graphqlUrl, "Cannot return null from a non-@Nullable @Provides method");
        return graphqlUrl;
    }

    @Override
    public HttpUrl get() {
        return provide(kioskConfiguration.get());
    }
}
