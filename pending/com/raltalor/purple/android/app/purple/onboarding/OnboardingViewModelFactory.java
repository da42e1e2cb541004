package com.raltalor.purple.android.app.purple.onboarding;

import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.migration.PersistentDataService;

import h.b.d;
import k.a.a;

/**
 * Dependency provider building a new OnboardingViewModel per get(), pulling each dependency from
 * its provider at that time.
 */
public final class OnboardingViewModelFactory implements d<OnboardingViewModel> {

	private final a<PersistentDataService> persistentDataServiceProvider;

	private final a<AppSettings> configurationManagerProvider;

	private final a<StringResolver> dynamicConfigManagerProvider;

	public OnboardingViewModelFactory(a<PersistentDataService> persistentDataServiceProvider, a<AppSettings> configurationManagerProvider, a<StringResolver> dynamicConfigManagerProvider) {
		this.persistentDataServiceProvider = persistentDataServiceProvider;
		this.configurationManagerProvider = configurationManagerProvider;
		this.dynamicConfigManagerProvider = dynamicConfigManagerProvider;
	}

	@Override
	public OnboardingViewModel get() {
		return newViewModel(persistentDataServiceProvider.get(), configurationManagerProvider.get(), dynamicConfigManagerProvider.get());
	}

	public static OnboardingViewModelFactory create(a<PersistentDataService> persistentDataServiceProvider, a<AppSettings> configurationManagerProvider, a<StringResolver> dynamicConfigManagerProvider) {
		return new OnboardingViewModelFactory(persistentDataServiceProvider, configurationManagerProvider, dynamicConfigManagerProvider);
	}

	/**
	 * Direct construction path; the view model constructor rejects null arguments.
	 */
	public static OnboardingViewModel newViewModel(PersistentDataService persistentDataService, AppSettings configurationManager, StringResolver dynamicConfigManager) {
		return new OnboardingViewModel(persistentDataService, configurationManager, dynamicConfigManager);
	}

}
