/*
 * Assigns five dependencies of a KioskSubscriptionsFragment through static setters, each writing
 * one field directly. The setters are independent of each other, overwrite whatever the field held
 * and store null as given. They must run before the fragment reads those fields.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;

import javax.inject.Provider;

public final class ManageSubscriptionsMembersInjector {
  public ManageSubscriptionsMembersInjector(Provider<com.squareup.otto.Bus> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestParameters> imageUrlFactoryProvider,
      Provider<BillingClient> billingManagerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<KioskPresenter> subscriptionRepositoryProvider,
      Provider<KioskRepository> issueRepositoryProvider) {
  }

  public static void injectIssueRepository(KioskSubscriptionsFragment instance,
      KioskRepository issueRepository) {
    instance.issueRepository = issueRepository;
  }

  public static void injectConnectivityMonitor(KioskSubscriptionsFragment instance,
      ConnectivityMonitor connectivityMonitor) {
    instance.connectivityMonitor = connectivityMonitor;
  }

  public static void injectBillingManager(KioskSubscriptionsFragment instance,
      BillingClient billingManager) {
    instance.billingManager = billingManager;
  }

  /**
   * A KioskPresenter value is stored in the field named subscriptionRepository.
   */
  public static void injectSubscriptionRepository(KioskSubscriptionsFragment instance,
      KioskPresenter subscriptionRepository) {
    instance.subscriptionRepository = subscriptionRepository;
  }

  /**
   * A RequestParameters value is stored in the field named imageUrlFactory.
   */
  public static void injectImageUrlFactory(KioskSubscriptionsFragment instance,
      RequestParameters imageUrlFactory) {
    instance.imageUrlFactory = imageUrlFactory;
  }
}
