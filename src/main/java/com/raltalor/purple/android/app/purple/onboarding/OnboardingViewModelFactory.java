/*
 * Dagger factory for OnboardingViewModel. It holds providers for the view model's three
 * dependencies, and each get() pulls a value from every provider and builds a new view model, so
 * the factory itself caches nothing. create and newViewModel are static entry points for building
 * the factory and the view model directly.
 */
package com.raltalor.purple.android.app.purple.onboarding;

import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.migration.PersistentDataService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnboardingViewModelFactory implements Factory<OnboardingViewModel> {

	/**
	 * The providers are queried on each get, not at construction, so the dependencies are resolved
	 * only when a view model is actually built.
	 */
	private final Provider<PersistentDataService> persistentDataServiceProvider;

	private final Provider<AppSettings> configurationManagerProvider;

	private final Provider<StringResolver> dynamicConfigManagerProvider;

	public OnboardingViewModelFactory(Provider<PersistentDataService> persistentDataServiceProvider, Provider<AppSettings> configurationManagerProvider, Provider<StringResolver> dynamicConfigManagerProvider) {
		this.persistentDataServiceProvider = persistentDataServiceProvider;
		this.configurationManagerProvider = configurationManagerProvider;
		this.dynamicConfigManagerProvider = dynamicConfigManagerProvider;
	}

	@Override
	public OnboardingViewModel get() {
		// The argument order must match the constructor: persistent data, settings, then string
		// resolver.
		return newViewModel(persistentDataServiceProvider.get(), configurationManagerProvider.get(), dynamicConfigManagerProvider.get());
	}

	public static OnboardingViewModelFactory create(Provider<PersistentDataService> persistentDataServiceProvider, Provider<AppSettings> configurationManagerProvider, Provider<StringResolver> dynamicConfigManagerProvider) {
		return new OnboardingViewModelFactory(persistentDataServiceProvider, configurationManagerProvider, dynamicConfigManagerProvider);
	}

	/**
	 * Adds no checks of its own; the OnboardingViewModel constructor rejects null arguments.
	 */
	public static OnboardingViewModel newViewModel(PersistentDataService persistentDataService, AppSettings configurationManager, StringResolver dynamicConfigManager) {
		return new OnboardingViewModel(persistentDataService, configurationManager, dynamicConfigManager);
	}

}
