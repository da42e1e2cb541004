/*
 * Converts billing-layer purchase records into catalog GooglePlayReceipt values. Both
 * toGooglePlayReceipt overloads copy the product id, package name and purchase token unchanged.
 * Both send the billing purchase type through toCatalogPurchaseType, so a billing purchase type
 * that method does not map makes receipt building throw.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import com.raltalor.purple.android.catalog.type.GooglePlayReceipt;
import com.raltalor.purple.android.catalog.type.PurchaseType;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseInfo;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseReceipt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class BillingMappingsKt {
    /**
     * Maps the billing PurchaseType to the catalog PurchaseType: SINGLE_PURCHASE becomes SINGLE
     * and SUBSCRIPTION stays SUBSCRIPTION. Any other constant throws NoWhenBranchMatchedException,
     * and a null argument fails the parameter check with NullPointerException.
     */
    public static final PurchaseType toCatalogPurchaseType(
            com.raltalor.purple.android.kiosk.purple.billing.PurchaseType $this$toCatalogPurchaseType) {
        Intrinsics.checkNotNullParameter($this$toCatalogPurchaseType, "$this$toCatalogPurchaseType");
        PurchaseType purchaseType;
        switch ($this$toCatalogPurchaseType) {
            case SINGLE_PURCHASE:
                purchaseType = PurchaseType.SINGLE;
                break;
            case SUBSCRIPTION:
                purchaseType = PurchaseType.SUBSCRIPTION;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return purchaseType;
    }

    /**
     * Each string getter is checked before construction, so a null product id, package name or
     * purchase token throws NullPointerException instead of producing a partial receipt.
     */
    public static final GooglePlayReceipt toGooglePlayReceipt(PurchaseInfo purchaseInfo) {
        Intrinsics.checkNotNullParameter(purchaseInfo, "$this$toGooglePlayReceipt");
        String productId = purchaseInfo.getProductId();
        Intrinsics.checkNotNullExpressionValue(productId, "productId");
        PurchaseType catalogPurchaseType = toCatalogPurchaseType(purchaseInfo.getPurchaseType());
        String packageName = purchaseInfo.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
        String purchaseToken = purchaseInfo.getPurchaseToken();
        Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchaseToken");
        return new GooglePlayReceipt(productId, catalogPurchaseType, packageName, purchaseToken);
    }

    /**
     * Unlike the PurchaseInfo overload, this one passes the getter values straight to the
     * GooglePlayReceipt constructor without checking them itself.
     */
    public static final GooglePlayReceipt toGooglePlayReceipt(PurchaseReceipt purchaseReceipt) {
        Intrinsics.checkNotNullParameter(purchaseReceipt, "$this$toGooglePlayReceipt");
        return new GooglePlayReceipt(purchaseReceipt.getProductId(), toCatalogPurchaseType(purchaseReceipt.getPurchaseType()), purchaseReceipt.getPackageName(), purchaseReceipt.getPurchaseToken());
    }
}
