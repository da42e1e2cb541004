/*
 * Supplies a RequestFactory by calling KioskModule.selectStorefront with the Application and two
 * URL resolvers. Only the Application provider is resolved in get. The two resolver providers are
 * handed on unresolved, so KioskModule decides when, or whether, to call them.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import com.raltalor.purple.android.content.RequestFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationHelperFactory implements Factory<RequestFactory> {

    private final Provider<Application> application;

    private final Provider<PackageUrlResolver> packageUrlResolver;

    private final Provider<PackageDownloadUrlResolver> packageDownloadUrlResolver;

    public ApplicationHelperFactory(
            Provider<Application> applicationProvider,
            Provider<PackageUrlResolver> packageUrlResolverProvider,
            Provider<PackageDownloadUrlResolver> packageDownloadUrlResolverProvider) {
        application = applicationProvider;
        packageUrlResolver = packageUrlResolverProvider;
        packageDownloadUrlResolver = packageDownloadUrlResolverProvider;
    }

    public static ApplicationHelperFactory create(Provider<Application> applicationProvider, Provider<PackageUrlResolver> packageUrlResolverProvider, Provider<PackageDownloadUrlResolver> packageDownloadUrlResolverProvider) {
        return new ApplicationHelperFactory(applicationProvider, packageUrlResolverProvider, packageDownloadUrlResolverProvider);
    }

    /**
     * Takes the resolvers as Provider objects rather than instances, which is why get forwards the
     * stored fields instead of calling get on them.
     */
    public static RequestFactory provide(Application application, Provider<PackageUrlResolver> packageUrlResolver,
                                         Provider<PackageDownloadUrlResolver> packageDownloadUrlResolver) {
        RequestFactory selectStoreFront = KioskModule.selectStorefront(application, packageUrlResolver, packageDownloadUrlResolver);
        // Throws NullPointerException with this message if selectStorefront returns null.
        Preconditions.checkNotNull(selectStoreFront, "Cannot return null from a non-@Nullable @Provides method");
        return selectStoreFront;
    }

    @Override
    public RequestFactory get() {
        // Each call resolves application anew; the resolver providers pass through unchanged.
        return provide(application.get(), packageUrlResolver, packageDownloadUrlResolver);
    }
}
