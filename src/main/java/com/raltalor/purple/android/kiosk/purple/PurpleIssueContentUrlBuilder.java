/*
 * Builds the content download URI for database issues and appends query parameters derived from
 * the issue's billing state. The base builder comes from RequestParameters, and issues of other
 * types get it unchanged. The BillingState subtype returned by buildPurchase selects the
 * parameters: subscription codes, a payload-based map from BillingService, the entitlement
 * username, or the map for the product id.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.BillingState;
import com.raltalor.purple.android.analytics.billing.SubscriptionCode;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.h.util.UriUtils;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurpleIssueContentUrlBuilder implements KioskUriBuilder {

    private final BillingClient kioskPurchasesManager;

    private final SubscriptionCodeSource subscriptionCodesManager;

    private final RequestParameters purpleManagerRequestUrlBuilder;

    private final BillingService billingServiceStrategy;

    private final EntitlementManager entitlementManager;

    public PurpleIssueContentUrlBuilder(final BillingClient kioskPurchasesManager, final SubscriptionCodeSource subscriptionCodesManager, final RequestParameters purpleManagerRequestUrlBuilder, final BillingService billingServiceStrategy, final EntitlementManager entitlementManager) {
        this.kioskPurchasesManager = kioskPurchasesManager;
        this.subscriptionCodesManager = subscriptionCodesManager;
        this.purpleManagerRequestUrlBuilder = purpleManagerRequestUrlBuilder;
        this.billingServiceStrategy = billingServiceStrategy;
        this.entitlementManager = entitlementManager;
    }

    @Override
    public Uri buildUri(final com.raltalor.purple.android.kiosk.purple.model.Issue downloadableIssue, final String issueContentUrl) {
        Uri.Builder builder = purpleManagerRequestUrlBuilder.buildUri(issueContentUrl);
        if (!(downloadableIssue instanceof Issue)) {
            return builder.build();
        }
        Issue issue = (Issue) downloadableIssue;
        // Only the subtype of this state is used; no field of it is read below.
        BillingState billingState = kioskPurchasesManager.buildPurchase(issue);
        Map<String, String> purchaseParams;
        // Cancelled sends all stored subscription codes, comma-joined and HTML-encoded, as the
        // receipt; for example, A1 and B2 give A1,B2.
        if (billingState instanceof BillingState.Finished.Cancelled) {
            // blockingGet collects the codes synchronously on the calling thread.
            final List<String> codes = Observable.fromIterable(subscriptionCodesManager.getCodes()).map(SubscriptionCode::getCode).toList().blockingGet();
            purchaseParams = new HashMap<>();
            purchaseParams.put("providerType", "subscriptionCode");
            purchaseParams.put("receipt", TextUtils.htmlEncode(Joiner.on(',').join(codes)));
        } else if (billingState instanceof BillingState.Finished.Failure) {
            // The payload is built from the issue id and subtitle2; a null payload throws
            // IllegalStateException, so no URI is returned.
            final String payload = kioskPurchasesManager.buildPayload(issue.getId(), issue.getSubtitle2());
            if (payload == null) {
                throw new IllegalStateException("issue is marked as bought via subscription but the subscription info is missing");
            }
            // providerType is put after the map is built, overwriting any same key from
            // getSkuTitles; this requires the returned map to be mutable.
            purchaseParams = billingServiceStrategy.getSkuTitles(payload);
            purchaseParams.put("providerType", billingServiceStrategy.getAccountId());
        } else if (billingState instanceof BillingState.Finished.Success) {
            purchaseParams = new HashMap<>();
            // Success sends the entitlement username as the receipt.
            purchaseParams.put("providerType", "entitlement");
            purchaseParams.put("receipt", entitlementManager.getUsername());
        } else if (billingState instanceof BillingState.Loading) {
            // Loading takes its parameters from BillingService for the product id, with no
            // providerType added.
            purchaseParams = billingServiceStrategy.getSkuTitles(issue.getProductId());
        } else {
            // Any other state appends nothing.
            purchaseParams = new HashMap<>();
        }
        UriUtils.appendQueryParameters(builder, purchaseParams);
        return builder.build();
    }

}
