/*
 * Builds SearchViewModel instances from eight providers. The constructor or the static create only
 * store the providers. Each call to get pulls one value from every provider and hands them, in
 * constructor order, to newSearchViewModel. The static newSearchViewModel lets a caller build the
 * view model from plain values without any provider. Because get calls every provider on each
 * invocation, whether two view models share a dependency depends on how each provider is scoped,
 * not on this class.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.service.SearchAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchProvider implements Factory<SearchViewModel> {
  /**
   * Two of the providers share the type String, so only their position tells them apart. Swapping
   * create and userAgent in a call would still compile but would feed each value to the other
   * constructor parameter.
   */
  private final Provider<String> create;

  private final Provider<String> userAgent;

  private final Provider<ConnectivityMonitor> connectivity;

  private final Provider<KioskConfiguration> kioskConfigurationManager;

  private final Provider<SearchAPI> searchApi;

  private final Provider<KioskPresenter> settings;

  private final Provider<KioskRepository> searchResultCache;

  private final Provider<BillingClient> searchHistory;

  public SearchProvider(
      Provider<String> create,
      Provider<String> userAgent,
      Provider<ConnectivityMonitor> connectivity,
      Provider<KioskConfiguration> kioskConfigurationManager,
      Provider<SearchAPI> searchApi,
      Provider<KioskPresenter> settings,
      Provider<KioskRepository> searchResultCache,
      Provider<BillingClient> searchHistory
  ) {
    this.create = create;
    this.userAgent = userAgent;
    this.connectivity = connectivity;
    this.kioskConfigurationManager = kioskConfigurationManager;
    this.searchApi = searchApi;
    this.settings = settings;
    this.searchResultCache = searchResultCache;
    this.searchHistory = searchHistory;
  }

  /**
   * Static counterpart of the constructor that keeps no cache, so each call returns a new factory
   * around the same providers.
   */
  public static SearchProvider create(
      Provider<String> create,
      Provider<String> userAgent,
      Provider<ConnectivityMonitor> connectivity,
      Provider<KioskConfiguration> kioskConfigurationManager,
      Provider<SearchAPI> searchApi,
      Provider<KioskPresenter> settings,
      Provider<KioskRepository> searchResultCache,
      Provider<BillingClient> searchHistory
  ) {
    return new SearchProvider(create, userAgent, connectivity, kioskConfigurationManager, searchApi, settings, searchResultCache, searchHistory);
  }

  public static SearchViewModel newSearchViewModel(
      String create,
      String userAgent,
      ConnectivityMonitor connectivity,
      KioskConfiguration kioskConfigurationManager,
      SearchAPI searchApi,
      KioskPresenter settings,
      KioskRepository searchResultCache,
      BillingClient searchHistory
  ) {
    return new SearchViewModel(create, userAgent, connectivity, kioskConfigurationManager, searchApi, settings, searchResultCache, searchHistory);
  }

  @Override
  public SearchViewModel get() {
    // The argument order must match the SearchViewModel constructor exactly. Nothing checks the
    // order of the two String values.
    return newSearchViewModel(create.get(), userAgent.get(), connectivity.get(), kioskConfigurationManager.get(), searchApi.get(), settings.get(), searchResultCache.get(), searchHistory.get());
  }
}
