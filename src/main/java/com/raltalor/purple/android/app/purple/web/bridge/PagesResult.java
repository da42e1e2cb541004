/*
 * Wraps the non-null list of IssuePage records that Gson writes under the issuePages key.
 */
package com.raltalor.purple.android.app.purple.web.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PagesResult {
    @SerializedName("issuePages")
    private final List<IssuePage> issuePages;

    public PagesResult(List<IssuePage> issuePages) {
        Intrinsics.checkNotNullParameter(issuePages, "issuePages");
        // The list is stored as given, not copied, so later changes the caller makes to it show in
        // equals, hashCode and the serialized output.
        this.issuePages = issuePages;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PagesResult) && Intrinsics.areEqual(this.issuePages, ((PagesResult) obj).issuePages);
        }
        return true;
    }

    public int hashCode() {
        List<IssuePage> issuePages = this.issuePages;
        // List hashing combines the hashCode of each IssuePage.
        return issuePages != null ? issuePages.hashCode() : 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GetPagesResult(issuePages=");
        sb.append(this.issuePages);
        sb.append(")");
        return sb.toString();
    }
}
