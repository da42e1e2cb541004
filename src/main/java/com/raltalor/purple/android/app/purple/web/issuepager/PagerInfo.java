/*
 * Immutable Gson-mapped snapshot of a pager: two int indices plus the ordered list of PagerIssue
 * entries, which the constructor requires to be non-null. Equality compares both indices and then
 * the list element by element, so it relies on PagerIssue.equals.
 */
package com.raltalor.purple.android.app.purple.web.issuepager;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PagerInfo {

    @SerializedName("visibleIndex")
    private final int visibleIndex;

    @SerializedName("currentIndex")
    private final int currentIndex;

    @SerializedName("issues")
    private final List<PagerIssue> issues;

    public PagerInfo(int visibleIndex, int currentIndex, List<PagerIssue> issues) {
        // Throws on a null issues list before any field is assigned.
        Intrinsics.checkNotNullParameter(issues, "issues");
        this.visibleIndex = visibleIndex;
        this.currentIndex = currentIndex;
        this.issues = issues;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PagerInfo) {
                PagerInfo pagerInfo = (PagerInfo) o;
                if (this.visibleIndex == pagerInfo.visibleIndex && this.currentIndex == pagerInfo.currentIndex && Intrinsics.areEqual(this.issues, pagerInfo.issues)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier fold over visibleIndex, then currentIndex, then issues. For
        // example, indices 2 and 3 with an empty list give (2*31+3)*31+1 = 2016, since an empty
        // List hashes to 1.
        int hash = ((this.visibleIndex * 31) + this.currentIndex) * 31;
        List<PagerIssue> issues = this.issues;
        return hash + (issues != null ? issues.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PagerInfo(visibleIndex=" + this.visibleIndex + ", currentIndex=" + this.currentIndex + ", issues=" + this.issues + ")";
    }
}
