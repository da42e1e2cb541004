/*
 * Assigns injected dependencies to the package-private fields of KioskChannelFragment through
 * static setters. The constructor accepts providers but stores none of them, so only the static
 * methods have any effect.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;

import javax.inject.Provider;

public final class KioskChannelFragmentMembersInjector {

	public KioskChannelFragmentMembersInjector(Provider<com.squareup.otto.Bus> eventBusProvider,
			Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<KioskPresenter> kioskPresenterProvider,
			Provider<KioskRepository> publicationRepositoryProvider, Provider<ChannelArticlesAdapter> channelAdapterProvider) {

	}

	public static void injectPublicationRepository(KioskChannelFragment instance,
			KioskRepository publicationRepository) {
		instance.publicationRepository = publicationRepository;
	}

	/**
	 * Must run before onViewCreated, which attaches channelAdapter and calls updateLayout on it.
	 */
	public static void injectChannelAdapter(KioskChannelFragment instance,
			ChannelArticlesAdapter channelAdapter) {
		instance.channelAdapter = channelAdapter;
	}

	public static void injectKioskPresenter(KioskChannelFragment instance, KioskPresenter kioskPresenter) {
		instance.kioskPresenter = kioskPresenter;
	}
}
