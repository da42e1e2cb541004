/*
 * Bundles the local full issues and the local preview issues into one object that Gson writes
 * under the keys issues and previewIssues. Equality and hashing delegate to the two lists, so for
 * two instances to be equal both lists must match element by element and in the same order.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LocalIssues {
    @SerializedName("issues")
    private final List<LocalCatalogIssue> issues;
    @SerializedName("previewIssues")
    private final List<LocalCatalogPreviewIssue> previewIssues;

    /**
     * Both lists must be non-null, but empty lists are accepted. The references are stored as
     * passed, so later changes to those lists show through this object.
     */
    public LocalIssues(List<LocalCatalogIssue> issues, List<LocalCatalogPreviewIssue> previewIssues) {
        Intrinsics.checkNotNullParameter(issues, "issues");
        Intrinsics.checkNotNullParameter(previewIssues, "previewIssues");
        this.issues = issues;
        this.previewIssues = previewIssues;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LocalIssues) {
                LocalIssues o = (LocalIssues) other;
                if (Intrinsics.areEqual(this.issues, o.issues) && Intrinsics.areEqual(this.previewIssues, o.previewIssues)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Multiplies the issues hash by 31 and adds the previewIssues hash. Two empty lists give
        // 1*31+1 = 32, because an empty List hashes to 1.
        List<LocalCatalogIssue> issues = this.issues;
        int previewIssuesHash = 0;
        int upToIssues = (issues != null ? issues.hashCode() : 0) * 31;
        List<LocalCatalogPreviewIssue> previewIssues = this.previewIssues;
        if (previewIssues != null) {
            previewIssuesHash = previewIssues.hashCode();
        }
        return upToIssues + previewIssuesHash;
    }

    @Override
    public String toString() {
        return "LocalIssues(issues=" + this.issues + ", previewIssues=" + this.previewIssues + ")";
    }
}
