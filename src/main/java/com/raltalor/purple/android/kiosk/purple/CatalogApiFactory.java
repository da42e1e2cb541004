/*
 * Builds a CatalogDownloadableIssueService around a GraphQLCatalogRepository taken from the stored
 * provider; get() resolves the repository and hands it to the static provideInstance, which only
 * calls the constructor.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogApiFactory implements Factory<CatalogDownloadableIssueService> {
    private final Provider<GraphQLCatalogRepository> clientProvider;

    public CatalogApiFactory(Provider<GraphQLCatalogRepository> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static CatalogApiFactory create(Provider<GraphQLCatalogRepository> clientProvider) {
        return new CatalogApiFactory(clientProvider);
    }

    public static CatalogDownloadableIssueService provideInstance(GraphQLCatalogRepository graphQLCatalogRepository) {
        return new CatalogDownloadableIssueService(graphQLCatalogRepository);
    }

    public CatalogDownloadableIssueService get() {
        // Nothing is cached, so every call constructs a new service and fetches the repository
        // from the provider again.
        return provideInstance(this.clientProvider.get());
    }
}
