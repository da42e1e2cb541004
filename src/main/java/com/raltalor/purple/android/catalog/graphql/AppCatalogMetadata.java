/*
 * Gson-mapped value object holding the list of active purchase options, with value-based equality,
 * hashing and text form.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppCatalogMetadata {
    public final List<CatalogPurchaseOption> getActivePurchases() {
        return this.activePurchases;
    }

    /**
     * Stores the given list reference itself; the cast only widens the element type and makes no
     * copy, so later changes to that list show here.
     */
    public AppCatalogMetadata( List<? extends CatalogPurchaseOption> list) {
        this.activePurchases = (List<CatalogPurchaseOption>) list;
    }

    public String toString() {
        return "AppCatalogMetadata(activePurchases=" + this.activePurchases + ")";
    }

    /**
     * A null list hashes to 0, so an empty metadata object and one with a null list can still
     * differ in hash.
     */
    public int hashCode() {
        List<CatalogPurchaseOption> list = this.activePurchases;
        return list != null ? list.hashCode() : 0;
    }

    /**
     * Two objects are equal when their lists are equal element by element, or both lists are null.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof AppCatalogMetadata)) {
                return false;
            } else {
                AppCatalogMetadata appCatalogMetadata = (AppCatalogMetadata) object;
                if (!Intrinsics.areEqual(this.activePurchases, appCatalogMetadata.activePurchases)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Gson reads and writes this field under the JSON key activePurchases.
     */
    @SerializedName("activePurchases")
    private final List<CatalogPurchaseOption> activePurchases;
}
