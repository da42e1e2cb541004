/*
 * Dagger factory whose products are PackageUrlResolver objects, each built directly from a GraphQL
 * catalog repository, the kiosk configuration and a KioskUriBuilder. Every get call asks all three
 * providers for values and constructs a new resolver; no instance is kept between calls.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KioskContentDataFactory implements Factory<PackageUrlResolver> {
    private final Provider<GraphQLCatalogRepository> graphqlProvider;

    private final Provider<KioskConfiguration> configProvider;

    private final Provider<KioskUriBuilder> urlBuilderProvider;

    public KioskContentDataFactory(Provider<GraphQLCatalogRepository> graphqlProvider, Provider<KioskConfiguration> configProvider, Provider<KioskUriBuilder> urlBuilderProvider) {
        this.graphqlProvider = graphqlProvider;
        this.configProvider = configProvider;
        this.urlBuilderProvider = urlBuilderProvider;
    }

    public static KioskContentDataFactory create(Provider<GraphQLCatalogRepository> graphqlProvider, Provider<KioskConfiguration> configProvider, Provider<KioskUriBuilder> urlBuilderProvider) {
        return new KioskContentDataFactory(graphqlProvider, configProvider, urlBuilderProvider);
    }

    /**
     * A static path for callers that already hold the three dependencies. The arguments go to the
     * constructor in the same order, with no null check because a constructor cannot return null.
     */
    public static PackageUrlResolver provideInstance(GraphQLCatalogRepository graphQLCatalogRepository, KioskConfiguration kioskConfiguration, KioskUriBuilder kioskUriBuilder) {
        return new PackageUrlResolver(graphQLCatalogRepository, kioskConfiguration, kioskUriBuilder);
    }

    @Override  // javax.inject.Provider
    public PackageUrlResolver get() {
        return KioskContentDataFactory.provideInstance(this.graphqlProvider.get(), this.configProvider.get(), this.urlBuilderProvider.get());
    }
}
