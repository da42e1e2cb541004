/*
 * Dagger factory that builds SubscriptionCodesRepository from a catalog repository, a persistent
 * data service and an issue listener. get pulls one value from each provider and passes them to
 * newInstance. Each call therefore constructs a new repository, and any sharing depends only on
 * what the providers return.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.migration.PersistentDataService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseViewModelFactory implements Factory<SubscriptionCodesRepository> {
    private final Provider<GraphQLCatalogRepository> catalogProvider;
    private final Provider<PersistentDataService> billingClientProvider;
    private final Provider<IssueListener> storeProvider;

    public PurchaseViewModelFactory(Provider<GraphQLCatalogRepository> catalogProvider, Provider<PersistentDataService> billingClientProvider, Provider<IssueListener> storeProvider) {
        this.catalogProvider = catalogProvider;
        this.billingClientProvider = billingClientProvider;
        this.storeProvider = storeProvider;
    }

    /**
     * Static creation path that matches the constructor's three providers.
     */
    public static PurchaseViewModelFactory create(Provider<GraphQLCatalogRepository> catalogProvider, Provider<PersistentDataService> billingClientProvider, Provider<IssueListener> storeProvider) {
        return new PurchaseViewModelFactory(catalogProvider, billingClientProvider, storeProvider);
    }

    /**
     * The argument order matches the repository constructor: catalog repository, then persistent
     * data service, then issue listener.
     */
    public static SubscriptionCodesRepository newInstance(GraphQLCatalogRepository graphQLCatalogRepository, PersistentDataService persistentDataService, IssueListener issueListener) {
        return new SubscriptionCodesRepository(graphQLCatalogRepository, persistentDataService, issueListener);
    }

    @Override
    public SubscriptionCodesRepository get() {
        return newInstance(this.catalogProvider.get(), this.billingClientProvider.get(), this.storeProvider.get());
    }
}
