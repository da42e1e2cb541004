/*
 * Packs a purchase receipt into a GraphQL input object with four required fields: product id,
 * purchase type, package name and purchase token. marshaller() writes all four under their own
 * keys, converting the purchase type to its raw string, and the class offers field-wise equality,
 * hashing and a text form.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class GooglePlayReceipt implements InputType {
    private final String productId;

    private final PurchaseType purchaseType;

    private final String packageName;

    private final String purchaseToken;

    /**
     * Every argument is required; a null one makes construction throw before any field is set, so
     * a receipt always holds four non-null values.
     */
    public GooglePlayReceipt(final String productId, final PurchaseType purchaseType, final String packageName, final String purchaseToken) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(purchaseType, "purchaseType");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        this.productId = productId;
        this.purchaseType = purchaseType;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion fieldMarshaller = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(final InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                // There are no Input wrappers here, so marshal writes every key on each call and
                // no key can be omitted.
                writer.writeString("productId", productId);
                // The purchase type is written as its raw value rather than its Java name, so the
                // server receives the string the type carries.
                writer.writeString("purchaseType", purchaseType.getRawValue());
                writer.writeString("packageName", packageName);
                writer.writeString("purchaseToken", purchaseToken);
            }
        };
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getPurchaseToken() {
        return this.purchaseToken;
    }

    public final PurchaseType getPurchaseType() {
        return this.purchaseType;
    }

    @Override
    public boolean equals(final Object n) {
        if (this != n) {
            if (n instanceof GooglePlayReceipt) {
                final GooglePlayReceipt googlePlayReceipt = (GooglePlayReceipt) n;
                // Equal only when all four fields match, compared in declaration order.
                if (Intrinsics.areEqual(this.productId, googlePlayReceipt.productId) && Intrinsics.areEqual(this.purchaseType, googlePlayReceipt.purchaseType) && Intrinsics.areEqual(this.packageName, googlePlayReceipt.packageName) && Intrinsics.areEqual(this.purchaseToken, googlePlayReceipt.purchaseToken)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final String productId = this.productId;
        int hashCode = 0;
        // The hash is ((productId * 31 + purchaseType) * 31 + packageName) * 31 + purchaseToken,
        // with a null field counting as 0.
        final int hashCode2 = ((productId != null) ? productId.hashCode() : 0) * 31;
        final PurchaseType purchaseType = this.purchaseType;
        final int hashCode3 = (hashCode2 + ((purchaseType != null) ? purchaseType.hashCode() : 0)) * 31;
        final String packageName = this.packageName;
        final int hashCode4 = (hashCode3 + ((packageName != null) ? packageName.hashCode() : 0)) * 31;
        final String purchaseToken = this.purchaseToken;
        if (purchaseToken != null) {
            hashCode = purchaseToken.hashCode();
        }
        return hashCode4 + hashCode;
    }

    @Override
    public String toString() {
        // The text form contains the full purchase token along with the other three fields.
        return "GooglePlayReceipt(productId=" + this.productId + ", purchaseType=" + this.purchaseType + ", packageName=" + this.packageName + ", purchaseToken=" + this.purchaseToken + ")";
    }
}
