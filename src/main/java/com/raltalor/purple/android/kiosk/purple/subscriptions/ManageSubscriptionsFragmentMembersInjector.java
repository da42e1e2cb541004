/*
 * Sets the applicationComponents field of a ManageSubscriptionsFragment through a static method.
 * The fragment reads that field in onStart and onResume, so this setter must run before the
 * fragment starts.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.analytics.ApplicationComponents;

import javax.inject.Provider;

public final class ManageSubscriptionsFragmentMembersInjector {
  public ManageSubscriptionsFragmentMembersInjector(Provider<com.squareup.otto.Bus> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ApplicationComponents> applicationComponentsProvider) {
  }

  public static void injectApplicationComponents(ManageSubscriptionsFragment instance,
      ApplicationComponents applicationComponents) {
    instance.applicationComponents = applicationComponents;
  }
}
