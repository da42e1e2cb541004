/*
 * Writes a TrackingManager and a ViewModelCreatorFactory into the public fields of a
 * PurpleFragmentBase through two independent static methods; neither checks for null, and the
 * fragment's getters throw until the matching field has been set.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.tracking.TrackingManager;

import javax.inject.Provider;

public final class FragmentMembersInjector {
  public FragmentMembersInjector(Provider<TrackingManager> trackingManagerProvider,
      Provider<ViewModelCreatorFactory> viewModelFactoryProvider) {
  }

  public static void injectTrackingManager(PurpleFragmentBase instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectViewModelFactory(PurpleFragmentBase instance,
      ViewModelCreatorFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
