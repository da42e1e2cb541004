/*
 * Sends a vendor id and the list of purpose ids to grant consent for, under the JSON keys
 * "vendorId" and "purposeIds". Neither value is null-checked, and both take part in equality and
 * hashing.
 */
package com.raltalor.purple.android.app.purple.web.consent;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class GrantConsentParams {

    @SerializedName("vendorId")
    private final String vendorId;

    @SerializedName("purposeIds")
    private final List<String> purposeIds;

    /**
     * The list is kept as passed, and List.equals and List.hashCode are order-sensitive. So
     * ["a","b"] and ["b","a"] make unequal params with different hashes.
     */
    public GrantConsentParams(String vendorId, List<String> purposeIds) {
        this.vendorId = vendorId;
        this.purposeIds = purposeIds;
    }

    public final List<String> getPurposeIds() {
        return this.purposeIds;
    }

    public final String getVendorId() {
        return this.vendorId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GrantConsentParams) {
                GrantConsentParams grantConsentParams = (GrantConsentParams) other;
                if (Intrinsics.areEqual(this.vendorId, grantConsentParams.vendorId) && Intrinsics.areEqual(this.purposeIds, grantConsentParams.purposeIds)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Example: a null vendorId and an empty list give 0 * 31 + 1 = 1, since an empty List hashes
     * to 1 under the List contract.
     */
    @Override
    public int hashCode() {
        String vendorId = this.vendorId;
        int result = (vendorId != null ? vendorId.hashCode() : 0) * 31;
        List<String> list = this.purposeIds;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GrantConsentParams(vendorId=" + this.vendorId + ", purposeIds=" + this.purposeIds + ")";
    }
}
