/*
 * Pairs a ListOperation with an IssueFilter as a Gson-mapped value object, giving the content part
 * of a list filter. Both fields are optional, and equality, hashing and text form cover both.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class IssueListContentFilter {
    public final ListOperation getOperation() {
        return this.operation;
    }

    public final IssueFilter getValue() {
        return this.value;
    }

    /**
     * Stores both arguments as given; either may be null.
     */
    public IssueListContentFilter(ListOperation listOperation, IssueFilter issueFilter) {
        this.operation = listOperation;
        this.value = issueFilter;
    }

    public String toString() {
        return "IssueListContentFilter(operation=" + this.operation + ", value=" + this.value + ")";
    }

    /**
     * Computes operation hash times 31 plus value hash, with 0 for null; both null gives 0.
     */
    public int hashCode() {
        ListOperation listOperation = this.operation;

        int hashCode = (listOperation != null ? listOperation.hashCode() : 0) * 31;
        IssueFilter issueFilter = this.value;

        return hashCode + (issueFilter != null ? issueFilter.hashCode() : 0);
    }

    /**
     * Equal when operation and value are each equal or both null.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof IssueListContentFilter)) {
                return false;
            } else {
                IssueListContentFilter issueListContentFilter = (IssueListContentFilter) object;
                if (!Intrinsics.areEqual(this.operation, issueListContentFilter.operation) || !Intrinsics.areEqual(this.value, issueListContentFilter.value)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Gson keys operation and value name the two fields in JSON.
     */
    @SerializedName("operation")
    private final ListOperation operation;

    @SerializedName("value")
    private final IssueFilter value;
}
