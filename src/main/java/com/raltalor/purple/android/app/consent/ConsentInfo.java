/*
 * Immutable record of one vendor's consent (a vendor id, the vendor's own grant flag and a map
 * from purpose keys to grant flags), with equals, hashCode and toString covering all three fields.
 */
package com.raltalor.purple.android.app.consent;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentInfo {

    private final String vendorId;
    private final boolean vendorGrant;
    private final Map<String, Boolean> purposeGrants;

    /**
     * A null id or map fails here; the map is kept by reference, not copied, so later changes to
     * the caller's map show through getPurposeGrants, equals and hashCode.
     */
    public ConsentInfo(String vendorId, boolean vendorGrant, Map<String, Boolean> purposeGrants) {
        Intrinsics.checkNotNullParameter(vendorId, "vendorId");
        Intrinsics.checkNotNullParameter(purposeGrants, "purposeGrants");
        this.vendorId = vendorId;
        this.vendorGrant = vendorGrant;
        this.purposeGrants = purposeGrants;
    }

    public final Map<String, Boolean> getPurposeGrants() {
        return this.purposeGrants;
    }

    public final boolean getVendorGrant() {
        return this.vendorGrant;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConsentInfo)) {
            return false;
        }
        ConsentInfo other = (ConsentInfo) o;
        return Intrinsics.areEqual(this.vendorId, other.vendorId)
                && this.vendorGrant == other.vendorGrant
                && Intrinsics.areEqual(this.purposeGrants, other.purposeGrants);
    }

    @Override
    public int hashCode() {
        // Computes ((idHash * 31) + grant) * 31 + mapHash, with grant as 1 or 0; for example
        // idHash 2, grant true and mapHash 0 give (62 + 1) * 31 = 1953.
        int result = this.vendorId != null ? this.vendorId.hashCode() : 0;
        result = result * 31 + (this.vendorGrant ? 1 : 0);
        result = result * 31 + (this.purposeGrants != null ? this.purposeGrants.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConsentInfo(vendorId=" + this.vendorId + ", vendorGrant=" + this.vendorGrant + ", purposeGrants="
                + this.purposeGrants + ")";
    }
}
