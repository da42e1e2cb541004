/*
 * Wraps the non-null list of TocEntry records that Gson writes under the tocEntries key.
 */
package com.raltalor.purple.android.app.purple.web.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TocResult {
    @SerializedName("tocEntries")
    private final List<TocEntry> tocEntries;

    public TocResult(List<TocEntry> tocEntries) {
        Intrinsics.checkNotNullParameter(tocEntries, "tocEntries");
        // The list is stored without copying, so later changes the caller makes to it show up in
        // equality, hashing and the serialized output.
        this.tocEntries = tocEntries;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof TocResult) && Intrinsics.areEqual(this.tocEntries, ((TocResult) obj).tocEntries);
        }
        return true;
    }

    public int hashCode() {
        List<TocEntry> tocEntries = this.tocEntries;
        // List hashing combines the hashCode of each TocEntry.
        return tocEntries != null ? tocEntries.hashCode() : 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GetTocResult(tocEntries=");
        sb.append(this.tocEntries);
        sb.append(")");
        return sb.toString();
    }
}
