/*
 * Static helpers around the Google Play Billing client. One tests a billing result for success.
 * One turns a Play purchase into a GooglePurchaseReceipt tagged with a caller-supplied purchase
 * type. One maps that purchase type to the billing library's product-type string. Each helper
 * checks its parameters for null first and throws on a null.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class BillingExtensionsKt {
    public static final boolean isSuccess(final BillingResult $this$isSuccess) {
        Intrinsics.checkNotNullParameter($this$isSuccess, "$this$isSuccess");
        boolean success = false;
        // Response code 0 is the billing library's OK code; any other code, including a user
        // cancellation, yields false.
        if ($this$isSuccess.getResponseCode() == 0) {
            success = true;
        }

        return success;
    }

    public static final GooglePurchaseReceipt toGooglePurchaseReceipt(final Purchase $this$toGooglePurchaseReceipt, final PurchaseType purchaseType) {
        Intrinsics.checkNotNullParameter($this$toGooglePurchaseReceipt, "$this$toGooglePurchaseReceipt");
        Intrinsics.checkNotNullParameter(purchaseType, "purchaseType");
        // Only the first sku of the purchase is used; a purchase with an empty sku list throws
        // IndexOutOfBoundsException here.
        String sku = $this$toGooglePurchaseReceipt.getSkus().get(0);
        Intrinsics.checkNotNullExpressionValue(sku, "sku");
        String originalJson = $this$toGooglePurchaseReceipt.getOriginalJson();
        Intrinsics.checkNotNullExpressionValue(originalJson, "originalJson");
        String signature = $this$toGooglePurchaseReceipt.getSignature();
        Intrinsics.checkNotNullExpressionValue(signature, "signature");
        String packageName = $this$toGooglePurchaseReceipt.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
        String purchaseToken = $this$toGooglePurchaseReceipt.getPurchaseToken();
        Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchaseToken");
        // The purchase's original JSON becomes the receipt's signed data, which the receipt later
        // parses for values such as the order id.
        return new GooglePurchaseReceipt(sku, purchaseType, packageName, purchaseToken, originalJson, signature);
    }

    public static final String toSkuType(final PurchaseType $this$toSkuType) {
        Intrinsics.checkNotNullParameter($this$toSkuType, "$this$toSkuType");
        String skuType;
        switch ($this$toSkuType) {
            case SINGLE_PURCHASE:
                skuType = "inapp";
                break;
            case SUBSCRIPTION:
                skuType = "subs";
                break;
            // Any enum constant without a case reaches this branch and throws, so a new
            // PurchaseType value needs its own case here.
            default:
                throw new NoWhenBranchMatchedException();
        }

        return skuType;
    }
}
