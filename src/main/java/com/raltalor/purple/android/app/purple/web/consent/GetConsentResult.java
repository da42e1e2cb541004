/*
 * Holds a vendor's consent answer: the vendor id, whether the vendor itself is granted, and a map
 * from purpose key to granted flag. Gson fills all three from the matching JSON keys, and equals
 * and hashCode cover all three. vendorId and purposeGrants are null-checked only on direct
 * construction.
 */
package com.raltalor.purple.android.app.purple.web.consent;

import java.util.Map;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class GetConsentResult {

    @SerializedName("vendorId")
    private final String vendorId;

    @SerializedName("vendorGrant")
    private final boolean vendorGrant;

    /**
     * Compared with Map equality, which ignores entry order, so the same purpose grants listed in
     * a different order still make two results equal.
     */
    @SerializedName("purposeGrants")
    private final Map<String, Boolean> purposeGrants;

    public GetConsentResult(String vendorId, boolean vendorGrant, Map<String, Boolean> purposeGrants) {
        Intrinsics.checkNotNullParameter(vendorId, "vendorId");
        Intrinsics.checkNotNullParameter(purposeGrants, "purposeGrants");
        this.vendorId = vendorId;
        this.vendorGrant = vendorGrant;
        this.purposeGrants = purposeGrants;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GetConsentResult) {
                GetConsentResult getConsentResult = (GetConsentResult) other;
                if (Intrinsics.areEqual(this.vendorId, getConsentResult.vendorId) && this.vendorGrant == getConsentResult.vendorGrant && Intrinsics.areEqual(this.purposeGrants, getConsentResult.purposeGrants)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Example: a null vendorId, vendorGrant true and an empty map give (0 * 31 + 1) * 31 + 0 = 31.
     * An empty Map hashes to 0 under the Map contract.
     */
    @Override
    public int hashCode() {
        String vendorId = this.vendorId;
        int result = (vendorId != null ? vendorId.hashCode() : 0) * 31;
        boolean vendorGrant = this.vendorGrant;
        int grantHash = vendorGrant ? 1 : 0;
        int result2 = (result + grantHash) * 31;
        Map<String, Boolean> map = this.purposeGrants;
        return result2 + (map != null ? map.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GetConsentResult(vendorId=" + this.vendorId + ", vendorGrant=" + this.vendorGrant + ", purposeGrants=" + this.purposeGrants + ")";
    }
}
