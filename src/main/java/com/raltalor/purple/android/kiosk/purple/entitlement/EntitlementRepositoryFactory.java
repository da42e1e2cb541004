/*
 * Builds a PurpleEntitlementManager from nine dependencies. The constructor or create stores one
 * Provider for each, and get() takes one value from every provider in constructor order. It passes
 * those values to newInstance, which calls the PurpleEntitlementManager constructor with them
 * unchanged.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.MenuItemsHolder;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for PurpleEntitlementManager. Every get() pulls each provider in turn and builds a
 * new repository, so nothing is cached here.
 */
public final class EntitlementRepositoryFactory implements Factory<PurpleEntitlementManager> {

    /**
     * Supplies the KioskConfiguration passed as the manager's first argument.
     */
    private final Provider<KioskConfiguration> appProvider;

    /**
     * Supplies the PersistentDataService passed as the manager's second argument.
     */
    private final Provider<PersistentDataService> actionProvider;

    /**
     * The manager receives both the Retrofit instance and an EntitlementAPI, each from its own
     * provider.
     */
    private final Provider<Retrofit> retrofitProvider;

    private final Provider<EntitlementAPI> apiProvider;

    private final Provider<IssueListener> issueListenerProvider;

    private final Provider<MenuItemsHolder> menuItemsProvider;

    private final Provider<MetadataProvider> metadataProvider;

    /**
     * Supplies the RequestParameters passed as the manager's eighth argument.
     */
    private final Provider<RequestParameters> requestParametersProvider;

    private final Provider<ActionUrlManager> actionUrlManagerProvider;

    /**
     * Stores the providers without calling them, so no dependency is created until get().
     */
    public EntitlementRepositoryFactory(Provider<KioskConfiguration> appProvider,
        Provider<PersistentDataService> actionProvider,
        Provider<Retrofit> retrofitProvider,
        Provider<EntitlementAPI> apiProvider,
        Provider<IssueListener> issueListenerProvider,
        Provider<MenuItemsHolder> menuItemsProvider,
        Provider<MetadataProvider> metadataProvider,
        Provider<RequestParameters> requestParametersProvider,
        Provider<ActionUrlManager> actionUrlManagerProvider) {
        this.appProvider = appProvider;
        this.actionProvider = actionProvider;
        this.retrofitProvider = retrofitProvider;
        this.apiProvider = apiProvider;
        this.issueListenerProvider = issueListenerProvider;
        this.menuItemsProvider = menuItemsProvider;
        this.metadataProvider = metadataProvider;
        this.requestParametersProvider = requestParametersProvider;
        this.actionUrlManagerProvider = actionUrlManagerProvider;
    }

    /**
     * Static form of the constructor; the parameter order must stay the same as the constructor's.
     */
    public static EntitlementRepositoryFactory create(Provider<KioskConfiguration> appProvider,
        Provider<PersistentDataService> actionProvider,
        Provider<Retrofit> retrofitProvider,
        Provider<EntitlementAPI> apiProvider,
        Provider<IssueListener> issueListenerProvider,
        Provider<MenuItemsHolder> menuItemsProvider,
        Provider<MetadataProvider> metadataProvider,
        Provider<RequestParameters> requestParametersProvider,
        Provider<ActionUrlManager> actionUrlManagerProvider) {
        return new EntitlementRepositoryFactory(appProvider, actionProvider, retrofitProvider, apiProvider, issueListenerProvider, menuItemsProvider, metadataProvider, requestParametersProvider, actionUrlManagerProvider);
    }

    /**
     * Builds the manager from values already resolved, bypassing the providers. Nothing here
     * checks for null, so any null value goes straight into the PurpleEntitlementManager
     * constructor.
     */
    public static PurpleEntitlementManager newInstance(KioskConfiguration app,
        PersistentDataService action, Retrofit retrofit,
        EntitlementAPI api,
        IssueListener issueListener,
        MenuItemsHolder menuItemsHolder,
        MetadataProvider metadataProvider,
        RequestParameters requestParameters,
        ActionUrlManager actionUrlManager) {
        // The argument order must match the PurpleEntitlementManager constructor.
        return new PurpleEntitlementManager(app, action, retrofit, api, issueListener, menuItemsHolder, metadataProvider, requestParameters, actionUrlManager);
    }

    @Override
    public PurpleEntitlementManager get() {
        return newInstance(appProvider.get(), actionProvider.get(), retrofitProvider.get(), apiProvider.get(), issueListenerProvider.get(), menuItemsProvider.get(), metadataProvider.get(), requestParametersProvider.get(), actionUrlManagerProvider.get());
    }
}
