/*
 * Builds DeviceIdProvider instances for dependency injection. Each get resolves the application,
 * the persistent data service and the metadata provider from their providers and passes them to
 * the constructor, so every call yields a new DeviceIdProvider with its own cached id. No null
 * check is applied here.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.migration.PersistentDataService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceIdProviderFactory implements Factory<DeviceIdProvider>
{

	private final Provider<Application> applicationProvider;

	private final Provider<PersistentDataService> preferencesProvider;

	private final Provider<MetadataProvider> listenerProvider;

	public DeviceIdProviderFactory(Provider<Application> applicationProvider, Provider<PersistentDataService> preferencesProvider, Provider<MetadataProvider> listenerProvider)
	{
		this.applicationProvider = applicationProvider;
		this.preferencesProvider = preferencesProvider;
		this.listenerProvider = listenerProvider;
	}

	@Override
	public DeviceIdProvider get()
	{
		return newDeviceIdProvider(applicationProvider.get(), preferencesProvider.get(), listenerProvider.get());
	}

	public static DeviceIdProviderFactory create(Provider<Application> applicationProvider, Provider<PersistentDataService> preferencesProvider, Provider<MetadataProvider> listenerProvider)
	{
		return new DeviceIdProviderFactory(applicationProvider, preferencesProvider, listenerProvider);
	}

	/**
	 * Direct construction path for callers that already hold the three dependencies. The
	 * constructor is package-private, so only code in this package can build one.
	 */
	public static DeviceIdProvider newDeviceIdProvider(Application application, PersistentDataService preferences, MetadataProvider listener)
	{
		return new DeviceIdProvider(application, preferences, listener);
	}

}
