/*
 * Asks for the consent state of one vendor, sent under the JSON key "vendorId". A null id is
 * allowed and hashes to 0.
 */
package com.raltalor.purple.android.app.purple.web.consent;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class GetConsentParams {

    @SerializedName("vendorId")
    private final String vendorId;

    public GetConsentParams(String vendorId) {
        this.vendorId = vendorId;
    }

    public final String getVendorId() {
        return this.vendorId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof GetConsentParams) && Intrinsics.areEqual(this.vendorId, ((GetConsentParams) other).vendorId);
        }
        return true;
    }

    /**
     * Returns the vendor id's String hash, matching equals, which compares only that id.
     */
    @Override
    public int hashCode() {
        String vendorId = this.vendorId;
        if (vendorId != null) {
            return vendorId.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "GetConsentParams(vendorId=" + this.vendorId + ")";
    }
}
