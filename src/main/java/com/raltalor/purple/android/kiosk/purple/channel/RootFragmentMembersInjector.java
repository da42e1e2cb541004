/*
 * Assigns dependencies into the fields of a ChannelFeedFragment through static setters. The
 * constructor takes thirteen providers and discards them, so only the static methods change state.
 * Several setter names do not match the field or type they fill, so look up the target field
 * before changing a binding.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.plugin.PluginRegistry;

import javax.inject.Provider;

public final class RootFragmentMembersInjector {

	public RootFragmentMembersInjector(Provider<com.squareup.otto.Bus> eventBusProvider,
			Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
			Provider<ConnectivityMonitor> connectivityMonitorProvider,
			Provider<KioskPresenter> kioskPresenterProvider,
			Provider<PersistentDataService> preferencesProvider,
			Provider<ApplicationComponents> appSettingsProvider,
			Provider<BillingClient> purchasesManagerProvider,
			Provider<FontManager> appResourcesManagerProvider,
			Provider<KioskFragmentFactory> kioskFragmentFactoryProvider,
			Provider<ActionUrlManager> actionUrlManagerProvider,
			Provider<FileWatcher> appSessionManagerProvider,
			Provider<KioskRepository> publicationRepositoryProvider,
			Provider<PluginRegistry> pluginRegistryProvider) {

	}

	public static void injectActionUrlManager(ChannelFeedFragment instance, ActionUrlManager actionUrlManager) {
		instance.actionUrlManager = actionUrlManager;
	}

	/**
	 * Fills stateStore with the FontManager.
	 */
	public static void injectAppResourcesManager(ChannelFeedFragment instance, FontManager appResourcesManager) {
		instance.stateStore = appResourcesManager;
	}

	public static void injectPublicationRepository(ChannelFeedFragment instance,
			KioskRepository publicationRepository) {
		instance.publicationRepository = publicationRepository;
	}

	public static void injectConnectivityMonitor(ChannelFeedFragment instance,
			ConnectivityMonitor connectivityMonitor) {
		instance.connectivityMonitor = connectivityMonitor;
	}

	/**
	 * Takes a FileWatcher and stores it in feedCache.
	 */
	public static void injectAppSessionManager(ChannelFeedFragment instance, FileWatcher feedCache) {
		instance.feedCache = feedCache;
	}

	/**
	 * Stores an ApplicationComponents value in the navigator field.
	 */
	public static void injectAppSettings(ChannelFeedFragment instance, ApplicationComponents navigator) {
		instance.navigator = navigator;
	}

	/**
	 * Fills channelFactory with a KioskFragmentFactory.
	 */
	public static void injectKioskController(ChannelFeedFragment instance, KioskFragmentFactory channelFactory) {
		instance.channelFactory = channelFactory;
	}

	/**
	 * The KioskPresenter ends up in channelEvents.
	 */
	public static void injectKioskPresenter(ChannelFeedFragment instance, KioskPresenter channelEvents) {
		instance.channelEvents = channelEvents;
	}

	/**
	 * The BillingClient is stored as entitlements.
	 */
	public static void injectKioskPurchasesManager(ChannelFeedFragment instance, BillingClient entitlements) {
		instance.entitlements = entitlements;
	}

	/**
	 * Despite its name, this setter takes a PersistentDataService and assigns it to preferences.
	 */
	public static void injectThumbnailLoader(ChannelFeedFragment instance, PersistentDataService preferences) {
		instance.preferences = preferences;
	}

	/**
	 * Assigns the PluginRegistry to trackingTarget.
	 */
	public static void injectEventTracker(ChannelFeedFragment instance, PluginRegistry trackingTarget) {
		instance.trackingTarget = trackingTarget;
	}
}
