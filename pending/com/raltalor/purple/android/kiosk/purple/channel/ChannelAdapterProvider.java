package com.raltalor.purple.android.kiosk.purple.channel;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.commons.network.RequestParameters;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Supplies a new ChannelArticlesAdapter on every get(), pulling each dependency from its provider
 * at that moment.
 */
public final class ChannelAdapterProvider implements d<ChannelArticlesAdapter> {
    private final a<RequestParameters> urlBuilderProvider;
    private final a<i.a.a.a> eventBusProvider;
    private final a<FontManager> appResourcesManagerProvider;
    private final a<BillingClient> purchasesManagerProvider;
    private final a<PlaceholderDrawableProvider> placeholderManagerProvider;
    private final KioskChannelAdapterFactory factory;

    public ChannelAdapterProvider(KioskChannelAdapterFactory factory, a<RequestParameters> urlBuilderProvider, a<i.a.a.a> eventBusProvider, a<FontManager> appResourcesManagerProvider, a<BillingClient> purchasesManagerProvider, a<PlaceholderDrawableProvider> placeholderManagerProvider) {
        this.factory = factory;
        this.urlBuilderProvider = urlBuilderProvider;
        this.eventBusProvider = eventBusProvider;
        this.appResourcesManagerProvider = appResourcesManagerProvider;
        this.purchasesManagerProvider = purchasesManagerProvider;
        this.placeholderManagerProvider = placeholderManagerProvider;
    }

    /**
     * Static form of get(), usable with dependencies already resolved.
     */
    public static ChannelArticlesAdapter provideAdapter(KioskChannelAdapterFactory c, RequestParameters urlBuilder, i.a.a.a eventBus, FontManager appResourcesManager, BillingClient purchasesManager, PlaceholderDrawableProvider placeholderManager) {
        ChannelArticlesAdapter provideAdapterProxy = c.createAdapter(urlBuilder, eventBus, appResourcesManager, purchasesManager, placeholderManager);
        // A null from createAdapter is turned into an immediate error with this message instead of
        // being passed on.
        h_2.c(provideAdapterProxy, "Cannot return null from a non-@Nullable @Provides method");
        return provideAdapterProxy;
    }

    @Override
    public ChannelArticlesAdapter get() {
        // Every call builds a separate adapter, so no adapter instance is shared between fragments
        // through this provider.
        return provideAdapter(this.factory, this.urlBuilderProvider.get(), this.eventBusProvider.get(), this.appResourcesManagerProvider.get(), this.purchasesManagerProvider.get(), this.placeholderManagerProvider.get());
    }
}
