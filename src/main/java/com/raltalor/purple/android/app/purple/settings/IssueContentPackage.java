/*
 * Pairs an issue with a content package in a fixed value whose equals and hashCode both use the
 * two fields. Instances built from equal parts are therefore interchangeable in sets, maps and
 * equality checks.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import kotlin.jvm.internal.Intrinsics;

public final class IssueContentPackage {
    private final ContentPackage contentPackage;
    private final Issue issue;

    /**
     * Rejects a null argument with an exception before either field is set.
     */
    public IssueContentPackage(Issue issue, ContentPackage contentPackage) {
        Intrinsics.checkNotNullParameter(issue, "issue");
        Intrinsics.checkNotNullParameter(contentPackage, "contentPackage");
        this.issue = issue;
        this.contentPackage = contentPackage;
    }

    public final ContentPackage getContentPackage() {
        return this.contentPackage;
    }

    public final Issue getIssue() {
        return this.issue;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IssueContentPackage) {
                IssueContentPackage issueContentPackage = (IssueContentPackage) other;
                // areEqual is a null-safe equals, so this holds only when both fields are equal by
                // their own equals methods.
                if (Intrinsics.areEqual(this.issue, issueContentPackage.issue) && Intrinsics.areEqual(this.contentPackage, issueContentPackage.contentPackage)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Issue issue = this.issue;
        int i = 0;
        // Combines the hashes as 31 times the issue hash plus the package hash; for example,
        // hashes 2 and 5 give 62 + 5 = 67. A null field would count as 0.
        int hashCode = (issue != null ? issue.hashCode() : 0) * 31;
        ContentPackage contentPackage = this.contentPackage;
        if (contentPackage != null) {
            i = contentPackage.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "IssueContentPackage(issue=" + this.issue + ", contentPackage=" + this.contentPackage + ")";
    }
}
