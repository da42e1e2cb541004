/*
 * Immutable receipt for one Google Play purchase. It keeps the product id, purchase type, package
 * name, purchase token, the signed purchase JSON and its signature, and gives value equality over
 * those six fields. The fields carry Gson annotations that name their JSON keys, so lists of
 * receipts can be read and written with Gson. The signed JSON is parsed into a JSONObject only
 * when a derived value such as the order id is first requested. Parse failures surface as
 * unchecked throws of the original JSONException.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.raltalor.purple.android.kiosk.purple.billing.PurchaseReceipt;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePurchaseReceipt implements PurchaseReceipt {
    /**
     * Fields marked Expose take part in Gson serialization when the Gson instance is set to
     * require that annotation; purchaseData below is unannotated and is left out in that mode.
     */
    @Expose
    @SerializedName("productId")
    private final String productId;
    @Expose
    @SerializedName("type")
    private final PurchaseType purchaseType;
    @Expose
    @SerializedName("packageName")
    private final String packageName;
    @Expose
    @SerializedName("purchaseToken")
    private final String purchaseToken;
    @Expose
    @SerializedName("signedData")
    private final String signedData;
    @Expose
    @SerializedName("signature")
    private final String signature;
    /**
     * Holds the parsed signed data; it is computed on the first getValue call and reused
     * afterwards.
     */
    private final Lazy purchaseData;

    @Override
    public PurchaseType getPurchaseType() {
        return this.purchaseType;
    }

    @Override
    public String getProductId() {
        return this.productId;
    }

    @Override
    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public final String getOrderId() {
        try {
            // getString throws JSONException when the orderId key is missing, and that exception
            // is rethrown unchanged, even though getOrderId declares no checked exceptions.
            String orderId = this.getPurchaseDataJson().getString("orderId");
            Intrinsics.checkNotNullExpressionValue(orderId, "purchaseDataJson.getString(\"orderId\")");
            return orderId;
        } catch (final JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public String getSignedData() {
        return this.signedData;
    }

    public final String getSignature() {
        return this.signature;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public String toString() {
        // Only the product id and type are printed; the token, signed data and signature are left
        // out.
        return "GooglePurchaseReceipt(productId='" + this.getProductId() + "', purchaseType=" + this.getPurchaseType() + ')';
    }

    private final JSONObject getPurchaseDataJson() {
        return (JSONObject) this.purchaseData.getValue();
    }

    public GooglePurchaseReceipt(final String productId, final PurchaseType purchaseType, final String packageName, final String purchaseToken,
                                 final String receiptData, final String signature) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(purchaseType, "purchaseType");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        Intrinsics.checkNotNullParameter(receiptData, "receiptData");
        Intrinsics.checkNotNullParameter(signature, "signature");
        this.productId = productId;
        this.purchaseType = purchaseType;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
        // The constructor's receiptData parameter is stored as signedData, the value written under
        // the signedData JSON key.
        this.signedData = receiptData;
        this.signature = signature;
        // the signed data is parsed lazily on first access
        this.purchaseData = LazyKt.lazy(new Function0<JSONObject>() {
            @Override
            public JSONObject invoke() {
                try {
                    return new JSONObject(GooglePurchaseReceipt.this.getSignedData());
                } catch (final JSONException e) {
                    throw sneakyThrow(e);
                }
            }
        });
    }

    @Override
    public int hashCode() {
        // Fields are folded in the order product id, type, package, token, signed data, signature,
        // with a multiply by 31 between steps; the lazily parsed value is not hashed, so hashing
        // never triggers a parse.
        final String id = getProductId();
        int result = (id != null ? id.hashCode() : 0) * 31;
        final PurchaseType type = getPurchaseType();
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        final String pkg = getPackageName();
        result = (result + (pkg != null ? pkg.hashCode() : 0)) * 31;
        final String token = getPurchaseToken();
        result = (result + (token != null ? token.hashCode() : 0)) * 31;
        final String data = getSignedData();
        result = (result + (data != null ? data.hashCode() : 0)) * 31;
        final String sig = this.signature;
        return result + (sig != null ? sig.hashCode() : 0);
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof GooglePurchaseReceipt) {
                final GooglePurchaseReceipt that = (GooglePurchaseReceipt) o;
                // Equality compares the same six fields that hashCode uses, which keeps the two
                // consistent.
                if (Intrinsics.areEqual(this.getProductId(), that.getProductId()) && Intrinsics.areEqual(this.getPurchaseType(), that.getPurchaseType()) && Intrinsics.areEqual(this.getPackageName(), that.getPackageName()) && Intrinsics.areEqual(this.getPurchaseToken(), that.getPurchaseToken()) && Intrinsics.areEqual(this.getSignedData(), that.getSignedData()) && Intrinsics.areEqual(this.signature, that.signature)) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Generic types are erased, so the cast to T is unchecked and not performed at run time,
        // and the checked exception is thrown as is. The RuntimeException return type only lets
        // callers write throw sneakyThrow(e), so the compiler treats the call as ending that path.
        throw (T) thrown;
    }
}
