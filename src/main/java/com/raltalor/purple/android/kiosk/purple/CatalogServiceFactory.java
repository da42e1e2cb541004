/*
 * Dagger factory that builds a CatalogQueryApi through KioskModule.provideCatalogGraphqlClient.
 * Each get call resolves the application, kiosk configuration, app initializer and entitlement
 * manager from their providers right away. It passes the SubscriptionCodeSource provider itself,
 * so the module decides when, or whether, to obtain that source. Nothing is cached here, and each
 * get returns whatever the module method produces.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.catalog.graphql.CatalogQueryApi;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CatalogServiceFactory implements Factory<CatalogQueryApi> {
    private final Provider<Application> applicationProvider;

    private final Provider<KioskConfiguration> configProvider;

    private final Provider<AppInitializer> appProvider;

    private final Provider<EntitlementManager> entitlementProvider;

    /**
     * Stored as a Provider and forwarded unresolved, unlike the other four dependencies.
     */
    private final Provider<SubscriptionCodeSource> trackerProvider;

    public CatalogServiceFactory(Provider<Application> applicationProvider, Provider<KioskConfiguration> configProvider, Provider<AppInitializer> appProvider, Provider<EntitlementManager> entitlementProvider, Provider<SubscriptionCodeSource> trackerProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
        this.appProvider = appProvider;
        this.entitlementProvider = entitlementProvider;
        this.trackerProvider = trackerProvider;
    }

    public static CatalogServiceFactory create(Provider<Application> applicationProvider, Provider<KioskConfiguration> configProvider, Provider<AppInitializer> appProvider, Provider<EntitlementManager> entitlementProvider, Provider<SubscriptionCodeSource> trackerProvider) {
        return new CatalogServiceFactory(applicationProvider, configProvider, appProvider, entitlementProvider, trackerProvider);
    }

    /**
     * Usable without a factory instance. If the module method returns null,
     * Preconditions.checkNotNull throws a NullPointerException with the message shown rather than
     * letting null reach an injection site.
     */
    public static CatalogQueryApi provideInstance(Application application, KioskConfiguration kioskConfiguration, AppInitializer appInitializer, EntitlementManager entitlementManager, Provider<SubscriptionCodeSource> trackerProvider) {
        CatalogQueryApi provideCatalogGraphqlClient = KioskModule.provideCatalogGraphqlClient(application, kioskConfiguration, appInitializer, entitlementManager, trackerProvider);
        Preconditions.checkNotNull(provideCatalogGraphqlClient, "Cannot return null from a non-@Nullable @Provides method");
        return provideCatalogGraphqlClient;
    }

    @Override // javax.inject.Provider
    public CatalogQueryApi get() {
        // The first four providers are asked for values here, in argument order; the fifth is
        // handed over as it is.
        return provideInstance(this.applicationProvider.get(), this.configProvider.get(), this.appProvider.get(), this.entitlementProvider.get(), this.trackerProvider);
    }
}
