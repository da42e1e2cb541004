/*
 * Supplies the PluginRegistry for dependency injection through AppModule.pluginRegistry. Only the
 * Application is resolved when get is called. The consent platform, initializer, settings and
 * view-state providers are passed on unresolved, so the registry obtains them later and they need
 * not exist when it is built. A null result from the module method becomes a NullPointerException
 * with a fixed message.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.plugin.PluginRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConsentServiceFactory implements Factory<PluginRegistry>
{

	private final Provider<Application> applicationProvider;

	/**
	 * These four providers are stored and forwarded as they are, and get is never called on them
	 * here.
	 */
	private final Provider<ConsentManagementPlatform> consentPlatformProvider;

	private final Provider<AppInitializer> networkProvider;

	private final Provider<AppSettings> configProvider;

	private final Provider<ViewStateSource> storageProvider;

	public ConsentServiceFactory(Provider<Application> applicationProvider, Provider<ConsentManagementPlatform> consentPlatformProvider, Provider<AppInitializer> networkProvider, Provider<AppSettings> configProvider, Provider<ViewStateSource> storageProvider)
	{
		this.applicationProvider = applicationProvider;
		this.consentPlatformProvider = consentPlatformProvider;
		this.networkProvider = networkProvider;
		this.configProvider = configProvider;
		this.storageProvider = storageProvider;
	}

	@Override
	public PluginRegistry get()
	{
		return proxyConsentService(applicationProvider.get(), consentPlatformProvider, networkProvider, configProvider, storageProvider);
	}

	public static ConsentServiceFactory create(Provider<Application> applicationProvider, Provider<ConsentManagementPlatform> consentPlatformProvider, Provider<AppInitializer> networkProvider, Provider<AppSettings> configProvider, Provider<ViewStateSource> storageProvider)
	{
		return new ConsentServiceFactory(applicationProvider, consentPlatformProvider, networkProvider, configProvider, storageProvider);
	}

	/**
	 * Static path for callers that already hold the Application. The other dependencies must still
	 * be passed as providers, and each call builds a new PluginManager.
	 */
	public static PluginRegistry proxyConsentService(Application application, Provider<ConsentManagementPlatform> consentPlatformProvider, Provider<AppInitializer> networkProvider, Provider<AppSettings> configProvider, Provider<ViewStateSource> storageProvider)
	{
		return Preconditions.checkNotNull(AppModule.pluginRegistry(application, consentPlatformProvider, networkProvider, configProvider, storageProvider), "Cannot return null from a non-@Nullable @Provides method");
	}

}
