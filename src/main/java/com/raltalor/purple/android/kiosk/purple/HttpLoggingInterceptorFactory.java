package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * A factory for creating HttpLoggingInterceptor objects.
 */
public final class HttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
    /** The application configuration manager provider. */
    private final Provider<KioskConfiguration> appConfigurationManagerProvider;

    /**
     * Instantiates a new http logging interceptor factory.
     *
     * @param appConfigurationManagerProvider the application configuration manager provider
     */
    public HttpLoggingInterceptorFactory(Provider<KioskConfiguration> appConfigurationManagerProvider) {
        this.appConfigurationManagerProvider = appConfigurationManagerProvider;
    }

    /**
     * Creates a new HttpLoggingInterceptorFactory object.
     *
     * @param appConfigurationManagerProvider the application configuration manager provider
     *
     * @return the factory
     */
    public static HttpLoggingInterceptorFactory create(Provider<KioskConfiguration> appConfigurationManagerProvider) {
        return new HttpLoggingInterceptorFactory(appConfigurationManagerProvider);
    }

    /**
     * Proxy method to invoke {@link KioskModule#provideHttpLoggingInterceptor(KioskConfiguration)}.
     *
     * @param appConfigurationManager the application configuration manager
     *
     * @return the http logging interceptor
     */
    public static HttpLoggingInterceptor provideLoggingInterceptor(KioskConfiguration appConfigurationManager) {
        // Rejects a null interceptor from the module, which Dagger does not allow for a
        // non-@Nullable provider.
        return Preconditions.checkNotNull(KioskModule.provideHttpLoggingInterceptor(appConfigurationManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HttpLoggingInterceptor get() {
        // Reads the configuration from its provider on every call.
        return provideLoggingInterceptor(appConfigurationManagerProvider.get());
    }
}
