/*
 * Builds a GraphQLCatalogRepository by resolving six providers and passing the values to
 * KioskModule.provideCatalogGraphqlService. The constructor and create take the providers in one
 * fixed order, and the static provide takes the resolved values in that same order. get bridges
 * the two by calling each provider once per request. The arguments are positional and several
 * field names do not match their types, so the Provider type, not the name, shows what goes where.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.graphql.CatalogQueryApi;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class CatalogRepositoryFactory implements Factory<GraphQLCatalogRepository> {

    private final Provider<Application> application;

    /**
     * Holds the HttpUrl provider despite its name; its value is passed as the second argument.
     */
    private final Provider<HttpUrl> okHttpClient;

    private final Provider<CatalogQueryApi> apolloFactory;

    /**
     * Holds the OkHttpClient provider; its value goes in fourth position.
     */
    private final Provider<OkHttpClient> retrofitClient;

    private final Provider<CatalogDatabase> catalogDatabase;

    /**
     * Supplies ApplicationComponents, passed last.
     */
    private final Provider<ApplicationComponents> catalogStorage;

    public CatalogRepositoryFactory(
            Provider<Application> application,
            Provider<HttpUrl> okHttpClient,
            Provider<CatalogQueryApi> apolloFactory,
            Provider<OkHttpClient> retrofitClient,
            Provider<CatalogDatabase> catalogDatabase,
            Provider<ApplicationComponents> catalogStorage
    ) {
        this.application = application;
        this.okHttpClient = okHttpClient;
        this.apolloFactory = apolloFactory;
        this.retrofitClient = retrofitClient;
        this.catalogDatabase = catalogDatabase;
        this.catalogStorage = catalogStorage;
    }

    public static CatalogRepositoryFactory create(
            Provider<Application> application,
            Provider<HttpUrl> okHttpClient,
            Provider<CatalogQueryApi> apolloFactory,
            Provider<OkHttpClient> retrofitClient,
            Provider<CatalogDatabase> catalogDatabase,
            Provider<ApplicationComponents> catalogStorage
    ) {
        return new CatalogRepositoryFactory(
                application,
                okHttpClient,
                apolloFactory,
                retrofitClient,
                catalogDatabase,
                catalogStorage
        );
    }

    public static GraphQLCatalogRepository provide(
            Application application,
            HttpUrl okHttpClient,
            CatalogQueryApi apolloFactory,
            OkHttpClient retrofitClient,
            CatalogDatabase catalogDatabase,
            ApplicationComponents catalogStorage
    ) {
        GraphQLCatalogRepository catalogGraphqlService = KioskModule.provideCatalogGraphqlService(
                application,
                okHttpClient,
                apolloFactory,
                retrofitClient,
                catalogDatabase,
                catalogStorage
        );
        // A null from KioskModule becomes a NullPointerException with this message instead of
        // reaching the caller.
        Preconditions.checkNotNull(catalogGraphqlService, "Cannot return null from a non-@Nullable @Provides method");
        return catalogGraphqlService;
    }

    @Override
    public GraphQLCatalogRepository get() {
        // Every provider is resolved on every get call. Whether that yields fresh or shared
        // objects is up to each provider, since this class caches nothing.
        return provide(
                application.get(),
                okHttpClient.get(),
                apolloFactory.get(),
                retrofitClient.get(),
                catalogDatabase.get(),
                catalogStorage.get()
        );
    }
}
