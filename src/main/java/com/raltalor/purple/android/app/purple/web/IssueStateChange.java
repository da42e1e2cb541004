/*
 * Value object pairing a content id with the IssueState it changes to. equals, hashCode and
 * toString use both fields, so two changes with the same id and the same state are equal and can
 * be collapsed in sets or maps.
 */
package com.raltalor.purple.android.app.purple.web;

import com.raltalor.purple.android.analytics.IssueState;

import kotlin.jvm.internal.Intrinsics;

public final class IssueStateChange {

    private final String contentId;
    private final IssueState newState;

    public IssueStateChange(String contentId, IssueState newState) {
        this.contentId = contentId;
        this.newState = newState;
    }

    public final String getContentId() {
        return this.contentId;
    }

    public final IssueState getNewState() {
        return this.newState;
    }

    @Override
    public boolean equals(Object obj) {
        // Instances are equal when both are IssueStateChange and both fields match through
        // null-tolerant comparison.
        if (this != obj) {
            if (obj instanceof IssueStateChange) {
                IssueStateChange issueStateChange = (IssueStateChange) obj;
                if (Intrinsics.areEqual(this.contentId, issueStateChange.contentId) && Intrinsics.areEqual(this.newState, issueStateChange.newState)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.contentId;
        int i = 0;
        // The hash is 31 * hash(contentId) + hash(newState), with null counting as 0, which keeps
        // it consistent with equals.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        IssueState issueState = this.newState;
        if (issueState != null) {
            i = issueState.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "IssueStateChange(contentId=" + this.contentId + ", newState=" + this.newState + ")";
    }
}
