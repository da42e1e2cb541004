/*
 * Dagger factory that builds a RatingPolicy from three providers: get pulls one value from each
 * provider and passes them on to the constructor. create wraps the providers, and newInstance
 * builds directly from values that have already been resolved.
 */
package com.raltalor.purple.android.app.purple.rating;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.migration.PersistentDataService;

public final class RatingPolicyFactory implements Factory<RatingPolicy> {
    private final Provider<AppConfig> appConfigurationManagerProvider;
    private final Provider<ViewStateSource> appLifecycleServiceProvider;
    private final Provider<PersistentDataService> persistentDataServiceProvider;

    /**
     * The parameter order here matches the RatingPolicy constructor: persistent data, config, then
     * the view-state source.
     */
    public RatingPolicyFactory(Provider<PersistentDataService> persistentDataServiceProvider, Provider<AppConfig> appConfigurationManagerProvider, Provider<ViewStateSource> appLifecycleServiceProvider) {
        this.persistentDataServiceProvider = persistentDataServiceProvider;
        this.appConfigurationManagerProvider = appConfigurationManagerProvider;
        this.appLifecycleServiceProvider = appLifecycleServiceProvider;
    }

    public static RatingPolicyFactory create(Provider<PersistentDataService> persistentDataServiceProvider, Provider<AppConfig> appConfigurationManagerProvider, Provider<ViewStateSource> appLifecycleServiceProvider) {
        return new RatingPolicyFactory(persistentDataServiceProvider, appConfigurationManagerProvider, appLifecycleServiceProvider);
    }

    public static RatingPolicy newInstance(PersistentDataService persistentDataService, AppConfig appConfig, ViewStateSource viewStateSource) {
        return new RatingPolicy(persistentDataService, appConfig, viewStateSource);
    }

    @Override
    public RatingPolicy get() {
        // Every call builds a new RatingPolicy, and when rating is enabled each new one subscribes
        // to the view-state stream again.
        return newInstance(this.persistentDataServiceProvider.get(), this.appConfigurationManagerProvider.get(), this.appLifecycleServiceProvider.get());
    }
}
