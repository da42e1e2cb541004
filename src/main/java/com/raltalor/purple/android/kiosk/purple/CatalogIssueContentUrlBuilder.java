/*
 * Builds the content download URI for an issue. The base builder comes from RequestParameters for
 * the given content URL, and only catalog issues get query parameters that describe how they were
 * obtained. An entitlement purchase sends the entitlement username as the receipt; a
 * subscription-code purchase sends the stored subscription codes. Issues of other types, and
 * catalog issues with neither purchase option, get the base URI with nothing appended.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption;
import com.raltalor.purple.android.analytics.billing.SubscriptionCode;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.h.util.UriUtils;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class CatalogIssueContentUrlBuilder implements KioskUriBuilder {

  private final SubscriptionCodeSource subscriptionCodesManager;

  private final RequestParameters purpleManagerRequestUrlBuilder;

  private final EntitlementManager entitlementManager;

  public CatalogIssueContentUrlBuilder(final SubscriptionCodeSource subscriptionCodesManager,
      final RequestParameters purpleManagerRequestUrlBuilder,
      final EntitlementManager entitlementManager) {
    Intrinsics.checkNotNullParameter(subscriptionCodesManager, "subscriptionCodesManager");
    Intrinsics.checkNotNullParameter(purpleManagerRequestUrlBuilder, "purpleManagerRequestUrlBuilder");
    Intrinsics.checkNotNullParameter(entitlementManager, "entitlementManager");
    this.subscriptionCodesManager = subscriptionCodesManager;
    this.purpleManagerRequestUrlBuilder = purpleManagerRequestUrlBuilder;
    this.entitlementManager = entitlementManager;
  }

  @Override
  public Uri buildUri(final Issue downloadableIssue, final String issueContentUrl) {
    Intrinsics.checkNotNullParameter(downloadableIssue, "downloadableIssue");
    Intrinsics.checkNotNullParameter(issueContentUrl, "issueContentUrl");
    // The base builder is made before the type check, so every branch below only appends to it.
    Uri.Builder builder = purpleManagerRequestUrlBuilder.buildUri(issueContentUrl);
    if (downloadableIssue instanceof CatalogIssue) {
      Map<String, String> purchaseParams;
      final Set<CatalogPurchaseOption> purchasedBy = ((CatalogIssue) downloadableIssue)
          .getPurchasedBy();
      // ENTITLEMENT is checked first, so an issue purchased both ways is sent with entitlement
      // parameters only.
      if (purchasedBy.contains(CatalogPurchaseOption.ENTITLEMENT)) {
        String str = "providerType";
        String username = entitlementManager.getUsername();
        // Throws when the entitlement manager returns no username, so no URI is produced in that
        // case.
        Intrinsics.checkNotNull(username);
        purchaseParams = MapsKt.mapOf(TuplesKt.to(str, "entitlement"), TuplesKt.to("receipt",
            username));
      } else if (purchasedBy.contains(CatalogPurchaseOption.SUBSCRIPTION_CODE)) {
        Iterable subscriptionCodes = subscriptionCodesManager.getCodes();
        // Sizes the list to the element count when the codes are a Collection, otherwise to 10.
        Collection codes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(subscriptionCodes, 10));
        for (SubscriptionCode subscriptionCode : (Iterable<SubscriptionCode>) subscriptionCodes) {
          codes.add(subscriptionCode.getCode());
        }
        // Codes are comma-joined and then HTML-encoded, e.g. codes A1 and B2 give receipt A1,B2.
        purchaseParams = MapsKt.mapOf(TuplesKt.to("providerType", "subscriptionCode"),
            TuplesKt.to("receipt", TextUtils.htmlEncode(Joiner.on(',').join(codes))));
      } else {
        // Neither purchase option applies, so no query parameters are appended.
        purchaseParams = MapsKt.emptyMap();
      }
      UriUtils.appendQueryParameters(builder, purchaseParams);
    }
    Uri uri = builder.build();
    Intrinsics.checkNotNullExpressionValue(uri, "contentPackageUriBuilder.build()");
    return uri;
  }
}
