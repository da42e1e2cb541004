/*
 * Builds a ChannelArticlesAdapter for dependency injection. It keeps one Provider for each adapter
 * dependency, plus a KioskChannelAdapterFactory that is tied to one fragment. get() resolves all
 * five providers and passes their values, with the factory, to the static provideAdapter.
 * provideAdapter delegates construction to the factory and refuses a null result.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.commons.network.RequestParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelAdapterProvider implements Factory<ChannelArticlesAdapter> {
    private final Provider<RequestParameters> urlBuilderProvider;
    private final Provider<com.squareup.otto.Bus> eventBusProvider;
    private final Provider<FontManager> appResourcesManagerProvider;
    private final Provider<BillingClient> purchasesManagerProvider;
    private final Provider<PlaceholderDrawableProvider> placeholderManagerProvider;
    private final KioskChannelAdapterFactory factory;

    public ChannelAdapterProvider(KioskChannelAdapterFactory factory, Provider<RequestParameters> urlBuilderProvider, Provider<com.squareup.otto.Bus> eventBusProvider, Provider<FontManager> appResourcesManagerProvider, Provider<BillingClient> purchasesManagerProvider, Provider<PlaceholderDrawableProvider> placeholderManagerProvider) {
        this.factory = factory;
        this.urlBuilderProvider = urlBuilderProvider;
        this.eventBusProvider = eventBusProvider;
        this.appResourcesManagerProvider = appResourcesManagerProvider;
        this.purchasesManagerProvider = purchasesManagerProvider;
        this.placeholderManagerProvider = placeholderManagerProvider;
    }

    /**
     * Static, so a caller that already holds resolved values can build the adapter without
     * providers. If createAdapter returns null, Dagger's checkNotNull throws a
     * NullPointerException carrying the given message, so no null adapter reaches the injected
     * field.
     */
    public static ChannelArticlesAdapter provideAdapter(KioskChannelAdapterFactory c, RequestParameters urlBuilder, com.squareup.otto.Bus eventBus, FontManager appResourcesManager, BillingClient purchasesManager, PlaceholderDrawableProvider placeholderManager) {
        ChannelArticlesAdapter provideAdapterProxy = c.createAdapter(urlBuilder, eventBus, appResourcesManager, purchasesManager, placeholderManager);
        Preconditions.checkNotNull(provideAdapterProxy, "Cannot return null from a non-@Nullable @Provides method");
        return provideAdapterProxy;
    }

    @Override
    public ChannelArticlesAdapter get() {
        // Nothing is cached here: each call resolves every provider again and makes a new adapter,
        // because createAdapter constructs one with new.
        return provideAdapter(this.factory, this.urlBuilderProvider.get(), this.eventBusProvider.get(), this.appResourcesManagerProvider.get(), this.purchasesManagerProvider.get(), this.placeholderManagerProvider.get());
    }
}
