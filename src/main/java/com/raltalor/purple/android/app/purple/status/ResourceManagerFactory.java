/*
 * Dagger-style factory that builds a ResourceManager from six providers. get() pulls one value
 * from each provider on every call and passes them to newInstance, so each call yields a separate
 * manager with its own listeners, caches and update flag. create() wraps the providers in a
 * factory, while newInstance() builds a manager directly from ready values without any factory.
 */
package com.raltalor.purple.android.app.purple.status;

import android.app.Application;

import com.raltalor.purple.android.app.purple.config.AppConfigProvider;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.migration.PersistentDataService;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ResourceManagerFactory implements Factory<ResourceManager> {

	private final Provider<Application> applicationProvider;

	private final Provider<PersistentDataService> settingsProvider;

	private final Provider<AppConfigProvider> appConfigProvider;

	private final Provider<RequestParameters> networkUrlBuilderProvider;

	private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

	private final Provider<OkHttpClient> httpClientProvider;

	public ResourceManagerFactory(final Provider<Application> applicationProvider, final Provider<PersistentDataService> settingsProvider, final Provider<AppConfigProvider> appConfigProvider, final Provider<RequestParameters> networkUrlBuilderProvider, final Provider<ConnectivityMonitor> connectivityMonitorProvider, final Provider<OkHttpClient> httpClientProvider) {
		this.applicationProvider = applicationProvider;
		this.settingsProvider = settingsProvider;
		this.appConfigProvider = appConfigProvider;
		this.networkUrlBuilderProvider = networkUrlBuilderProvider;
		this.connectivityMonitorProvider = connectivityMonitorProvider;
		this.httpClientProvider = httpClientProvider;
	}

	/**
	 * Static entry point equivalent to the constructor; it stores the providers without querying
	 * any of them.
	 */
	public static ResourceManagerFactory create(final Provider<Application> applicationProvider, final Provider<PersistentDataService> settingsProvider, final Provider<AppConfigProvider> appConfigProvider, final Provider<RequestParameters> networkUrlBuilderProvider, final Provider<ConnectivityMonitor> connectivityMonitorProvider, final Provider<OkHttpClient> httpClientProvider) {
		return new ResourceManagerFactory(applicationProvider, settingsProvider, appConfigProvider, networkUrlBuilderProvider, connectivityMonitorProvider, httpClientProvider);
	}

	/**
	 * Takes ready values and does no provider lookups, for callers that already hold every
	 * dependency.
	 */
	public static ResourceManager newInstance(final Application application, final PersistentDataService settings, final AppConfigProvider appConfigProvider, final RequestParameters networkUrlBuilder, final ConnectivityMonitor connectivityMonitor, final OkHttpClient httpClient) {
		return new ResourceManager(application, settings, appConfigProvider, networkUrlBuilder, connectivityMonitor, httpClient);
	}

	@Override
	public ResourceManager get() {
		// Each provider is queried once per call, in constructor order; nothing is cached here.
		return newInstance(applicationProvider.get(), settingsProvider.get(), appConfigProvider.get(), networkUrlBuilderProvider.get(), connectivityMonitorProvider.get(), httpClientProvider.get());
	}

}
