/*
 * Creates purchase-related objects for injection and uses KioskConfiguration.isConfigEnabled() to
 * decide which of two purchase implementations is active. The billing service is instantiated by
 * reflection from a class name held in a string resource. With the config flag on, the Catalog-API
 * CatalogPurchaseService is built and the legacy PurchaseManager refuses to be built; with it off,
 * the reverse holds. The BillingClient and SubscriptionCodeSource selectors receive providers and
 * resolve only the side that matches the flag.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import android.app.Application;

import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;

import java.lang.reflect.Constructor;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Module which provides injectable dependencies around purchase logic.
 */
public final class PurchasesModule {

    /**
     * Shared logger holder; the instance is built through the marker constructor with a null
     * marker.
     */
    public static final Companion Companion = new Companion(null);

    public BillingService provideBillingServiceStrategy(final Application application) {
        // The resource holds a fully qualified class name, which is loaded through the
        // application's class loader.
        final String string = application.getResources().getString(StringResources.billing_service);
        try {
            final Class by = application.getClassLoader().loadClass(string);
            // asSubclass throws ClassCastException if the loaded class does not extend or
            // implement BillingService; like every other failure in this block, it ends up in the
            // catch.
            final Class subclass = by.asSubclass(BillingService.class);
            // Requires a public no-argument constructor and throws NoSuchMethodException
            // otherwise.
            final Constructor constructor = subclass.getConstructor();
            final Object o = constructor.newInstance();

            return (BillingService) o;
        } catch (final Exception e) {
            // The message is built only when the logger evaluates the lambda, and the original
            // exception becomes the cause of the rethrown IllegalStateException, so the failure
            // propagates instead of returning no billing service.
            Companion.getLogger().error(e, new Function0<Object>() {
                                        @Override
                                        public Object invoke() {
                                            return "Failed to load billing service " + string;
                                        }
                                    }
            );
            throw new IllegalStateException("Could not load billing strategy", e);
        }
    }

    public CatalogPurchaseService provideCatalogPurchasesManager(final Application application, KioskConfiguration kioskConfigurationManager, final GraphQLCatalogRepository graphQLCatalogRepository, BillingService billingServiceStrategy, PersistentDataService persistentDataService, EntitlementManager entitlementManager, IssueListener trackingService) {
        // Mirror image of the check in provideKioskPurchasesManager: this builder works only with
        // the config flag on.
        if (!kioskConfigurationManager.isConfigEnabled()) {
            throw new IllegalStateException("Cannot use old purchase manager for Catalog-API".toString());
        }
        // The configuration serves only the guard and is not passed to the service.
        return new CatalogPurchaseService(application, graphQLCatalogRepository, billingServiceStrategy, persistentDataService, entitlementManager, trackingService);
    }

    public BillingClient provideKioskPurchaseManager(final KioskConfiguration kioskConfigurationManager, final Provider<CatalogPurchaseService> catalogPurchasesManagerProvider, final Provider<PurchaseManager> kioskPurchasesManagerProvider) {
        BillingClient purchasesManager;
        // Only the chosen provider's get() runs, so the other implementation is never constructed
        // by this selector.
        if (kioskConfigurationManager.isConfigEnabled()) {
            final Object catalogPurchasesManager = catalogPurchasesManagerProvider.get();
            // The cast happens at runtime, so an instance that is not a BillingClient raises
            // ClassCastException at this point.
            purchasesManager = (BillingClient) catalogPurchasesManager;
        } else {
            final Object kioskPurchasesManager = kioskPurchasesManagerProvider.get();
            purchasesManager = (BillingClient) kioskPurchasesManager;
        }

        return purchasesManager;
    }

    public PurchaseManager provideKioskPurchasesManager(final Application context,
                                                                 final KioskConfiguration kioskConfigurationManager,
                                                                 final BillingService billingServiceStrategy,
                                                                 final SubscriptionChecker subscriptionChecker,
                                                                 final PersistentDataService persistentDataService,
                                                                 final EntitlementManager entitlementManager,
                                                                 final ConnectivityMonitor connectivityService, final IssueListener kioskTrackingService) {
        // The legacy manager receives the configuration itself, as well as the checker and the
        // connectivity monitor.
        if (!kioskConfigurationManager.isConfigEnabled()) {
            return new PurchaseManager(context, kioskConfigurationManager, billingServiceStrategy, subscriptionChecker, persistentDataService, entitlementManager, connectivityService, kioskTrackingService);
        } else {
            throw new IllegalStateException("Cannot use old purchase manager for Catalog-API".toString());
        }
    }

    public SubscriptionCodeSource provideSubscriptionCodesManager(final KioskConfiguration kioskConfigurationManager,
                                                                           final Provider<SubscriptionCodesRepository> catalogSubscriptionCodesManagerProvider,
                                                                           final Provider<PurchaseManager> kioskPurchasesManagerProvider) {
        SubscriptionCodeSource subscriptionCodesManager;
        // Uses the same lazy selection as provideKioskPurchaseManager: the flag picks the
        // SubscriptionCodesRepository or the legacy PurchaseManager, and only that provider is
        // resolved.
        if (kioskConfigurationManager.isConfigEnabled()) {
            final Object catalogSubscriptionCodesManager = catalogSubscriptionCodesManagerProvider.get();
            subscriptionCodesManager = (SubscriptionCodeSource) catalogSubscriptionCodesManager;
        } else {
            final Object kioskPurchasesManager = kioskPurchasesManagerProvider.get();
            subscriptionCodesManager = (SubscriptionCodeSource) kioskPurchasesManager;
        }

        return subscriptionCodesManager;
    }

    /**
     * The companion object.
     */
    public static final class Companion extends mu.KLogging {

        private Companion() {
        }

        /**
         * Used by the static field; the marker is ignored and construction is delegated to the
         * private constructor.
         */
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
}
