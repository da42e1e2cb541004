/*
 * Describes an issue sort order built from up to three comparators, by index, by publication date
 * or by property, which Gson serializes under those names. Any field may be null, and the
 * no-argument constructor leaves all three null. Equality and hashing treat null as an ordinary
 * value that hashes to 0, so two all-null comparators are equal.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IssueComparator {
    @SerializedName("index")
    private final DirectionComparator index;
    @SerializedName("publicationDate")
    private final DateComparator publicationDate;
    @SerializedName("property")
    private final PropertyComparator property;

    public String toString() {
        return "IssueComparator(index=" + this.index + ", publicationDate=" + this.publicationDate + ", property=" + this.property + ")";
    }

    public int hashCode() {
        DirectionComparator index = this.index;
        int result = (index != null?index.hashCode():0) * 31;
        DateComparator publicationDate = this.publicationDate;
        int publicationDateHash;
        if(publicationDate != null) {
            publicationDateHash = publicationDate.hashCode();
        } else {
            publicationDateHash = 0;
        }

        // The usual 31-multiplier chain gives ((indexHash * 31) + dateHash) * 31 + propertyHash.
        // With only index set, the result is indexHash * 961.
        int combined = (result + publicationDateHash) * 31;
        PropertyComparator property = this.property;
        int propertyHash;
        if(property != null) {
            propertyHash = property.hashCode();
        } else {
            propertyHash = 0;
        }

        return combined + propertyHash;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof IssueComparator) {
                IssueComparator comparator = (IssueComparator)other;
                if(Intrinsics.areEqual(this.index, comparator.index) && Intrinsics.areEqual(this.publicationDate, comparator.publicationDate) && Intrinsics.areEqual(this.property, comparator.property)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public IssueComparator(DirectionComparator index, DateComparator publicationDate, PropertyComparator property) {
        this.index = index;
        this.publicationDate = publicationDate;
        this.property = property;
    }

    // Default-argument constructor: bits 1, 2 and 4 of mask make the matching argument default to null.
    public IssueComparator(DirectionComparator index, DateComparator publicationDate, PropertyComparator property, int mask, DefaultConstructorMarker marker) {
        // Each bit is checked on its own. For example, mask 5 (binary 101) nulls index and
        // property but keeps the passed publicationDate.
        this((mask & 1) != 0 ? null : index, (mask & 2) != 0 ? null : publicationDate, (mask & 4) != 0 ? null : property);
    }

    public IssueComparator() {
        // Mask 7 sets all three bits, so every comparator ends up null regardless of the
        // placeholders passed here.
        this((DirectionComparator)null, (DateComparator)null, (PropertyComparator)null, 7, (DefaultConstructorMarker)null);
    }

    public final DirectionComparator getIndex() {
        return this.index;
    }

    public final PropertyComparator getProperty() {
        return this.property;
    }

    public final DateComparator getPublicationDate() {
        return this.publicationDate;
    }
}
