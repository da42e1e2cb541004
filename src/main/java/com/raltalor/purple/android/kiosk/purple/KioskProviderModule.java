/*
 * Creates the issue content URI builders and picks the one that callers receive. Two factory
 * methods construct CatalogIssueContentUrlBuilder and PurpleIssueContentUrlBuilder from their
 * collaborators, and provideIssueContentUrlBuilder chooses between them using a configuration
 * flag. Both candidates arrive as Providers, so only the chosen one is ever obtained.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class KioskProviderModule {

  /**
   * The arguments are checked here and again in the constructor, so a null dependency fails before
   * any builder exists.
   */
  public final CatalogIssueContentUrlBuilder createCatalogIssueContentUrlBuilder(
      SubscriptionCodeSource subscriptionCodesManager,
      RequestParameters purpleManagerRequestUrlBuilder, EntitlementManager entitlementManager) {
    Intrinsics.checkNotNullParameter(subscriptionCodesManager, "subscriptionCodesManager");
    Intrinsics.checkNotNullParameter(purpleManagerRequestUrlBuilder, "purpleManagerRequestUrlBuilder");
    Intrinsics.checkNotNullParameter(entitlementManager, "entitlementManager");
    return new CatalogIssueContentUrlBuilder(subscriptionCodesManager,
        purpleManagerRequestUrlBuilder, entitlementManager);
  }

  /**
   * Returns the catalog builder when isConfigEnabled() is true, and the Purple builder otherwise.
   * For example, with the flag off, catalogIssueContentUrlBuilderProvider is never asked for an
   * instance.
   */
  public final KioskUriBuilder provideIssueContentUrlBuilder(
      KioskConfiguration appConfigurationManager,
      Provider<CatalogIssueContentUrlBuilder> catalogIssueContentUrlBuilderProvider,
      Provider<PurpleIssueContentUrlBuilder> purpleIssueContentUrlBuilderProvider) {
    Intrinsics.checkNotNullParameter(appConfigurationManager, "appConfigurationManager");
    Intrinsics.checkNotNullParameter(catalogIssueContentUrlBuilderProvider,
        "catalogIssueContentUrlBuilderProvider");
    Intrinsics.checkNotNullParameter(purpleIssueContentUrlBuilderProvider,
        "purpleIssueContentUrlBuilderProvider");
    KioskUriBuilder uriBuilder;
    if (appConfigurationManager.isConfigEnabled()) {
      // The result is cast to KioskUriBuilder, which holds because CatalogIssueContentUrlBuilder
      // implements it.
      Object o = catalogIssueContentUrlBuilderProvider.get();
      Intrinsics.checkNotNullExpressionValue(o, "catalogIssueContentUrlBuilderProvider.get()");
      uriBuilder = (KioskUriBuilder) o;
    } else {
      Object o = purpleIssueContentUrlBuilderProvider.get();
      Intrinsics.checkNotNullExpressionValue(o, "purpleIssueContentUrlBuilderProvider.get()");
      uriBuilder = (KioskUriBuilder) o;
    }
    return uriBuilder;
  }

  /**
   * The Purple builder also needs the billing client and the billing service, because it derives
   * its query parameters from the issue's billing state.
   */
  public final PurpleIssueContentUrlBuilder createPurpleIssueContentUrlBuilder(
      BillingClient kioskPurchasesManager, SubscriptionCodeSource subscriptionCodesManager,
      RequestParameters purpleManagerRequestUrlBuilder,
      BillingService billingServiceStrategy,
      EntitlementManager entitlementManager
  ) {
    Intrinsics.checkNotNullParameter(kioskPurchasesManager, "kioskPurchasesManager");
    Intrinsics.checkNotNullParameter(subscriptionCodesManager, "subscriptionCodesManager");
    Intrinsics.checkNotNullParameter(purpleManagerRequestUrlBuilder, "purpleManagerRequestUrlBuilder");
    Intrinsics.checkNotNullParameter(billingServiceStrategy, "billingServiceStrategy");
    Intrinsics.checkNotNullParameter(entitlementManager, "entitlementManager");
    // The argument order matches the PurpleIssueContentUrlBuilder constructor; swapping the two
    // same-role managers would still compile only where their types differ.
    return new PurpleIssueContentUrlBuilder(kioskPurchasesManager,
        subscriptionCodesManager,
        purpleManagerRequestUrlBuilder,
        billingServiceStrategy,
        entitlementManager);
  }
}
