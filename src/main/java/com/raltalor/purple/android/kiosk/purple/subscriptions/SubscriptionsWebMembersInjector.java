/*
 * Assigns the four injected fields of KioskSubscriptionsWebFragment through static setters, one
 * per field. The fragment uses appMenuManager in onStart and kioskContext in onViewCreated to
 * initialize its web view, so those setters must run before those callbacks. metadataProvider and
 * connectivityMonitor are set the same way. Each setter overwrites its field and stores a null
 * argument as given.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;

import javax.inject.Provider;

public final class SubscriptionsWebMembersInjector {
  public SubscriptionsWebMembersInjector(Provider<com.squareup.otto.Bus> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppMenuController> appMenuManagerProvider,
      Provider<PurpleKioskContext> kioskContextProvider,
      Provider<MetadataProvider> metadataProviderProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
  }

  public static void injectAppMenuManager(KioskSubscriptionsWebFragment instance,
      AppMenuController appMenuManager) {
    instance.appMenuManager = appMenuManager;
  }

  public static void injectConnectivityMonitor(KioskSubscriptionsWebFragment instance,
      ConnectivityMonitor connectivityMonitor) {
    instance.connectivityMonitor = connectivityMonitor;
  }

  /**
   * The context stored here is passed to the web view's initialize call in onViewCreated.
   */
  public static void injectKioskContext(KioskSubscriptionsWebFragment instance,
      PurpleKioskContext kioskContext) {
    instance.kioskContext = kioskContext;
  }

  public static void injectMetadataProvider(KioskSubscriptionsWebFragment instance,
      MetadataProvider metadataProvider) {
    instance.metadataProvider = metadataProvider;
  }
}
