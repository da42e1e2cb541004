/*
 * Assigns a consent management platform to a privacy manager dialog fragment's field through the
 * static method, which does the whole injection; the constructor takes two providers and keeps
 * neither.
 */
package com.raltalor.purple.android.cmp;

import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;

import javax.inject.Provider;

public final class ConsentManagementPlatformInjector {

  public static void injectConsentManagementPlatform(
      final PrivacyManagerDialogFragment instance,
      final ConsentManagementPlatform consentManagementPlatform) {
    instance.consentManagementPlatform = consentManagementPlatform;
  }

  public ConsentManagementPlatformInjector(
      Provider<ViewModelCreatorFactory> viewModelCreatorFactory,
      Provider<ConsentManagementPlatform> consentManagementPlatform) {}
}
