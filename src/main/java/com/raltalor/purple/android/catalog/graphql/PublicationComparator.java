/*
 * Bundles up to three sort criteria for publications: by index, by the current issue's publication
 * date, and by a named property. Each is bound to a JSON key by Gson's @SerializedName. Any of the
 * three may be left null, and the no-argument constructor produces one with all three null.
 * Getters return the stored values, and equality and hashing treat nulls on both sides as equal.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class PublicationComparator {

    @SerializedName("index")
    private final DirectionComparator index;

    @SerializedName("currentIssuePublicationDate")
    private final DateComparator currentIssuePublicationDate;

    @SerializedName("property")
    private final PropertyComparator property;

    public PublicationComparator(
            DirectionComparator index,
            DateComparator currentIssuePublicationDate,
            PropertyComparator property
    ) {
        this.index = index;
        this.currentIssuePublicationDate = currentIssuePublicationDate;
        this.property = property;
    }

    /**
     * Delegates with three nulls. The result equals any other all-null comparator and hashes to 0.
     */
    public PublicationComparator() {
        this(null, null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PublicationComparator) {
                PublicationComparator publicationComparator = (PublicationComparator) o;
                // The three criteria are compared independently. Two comparators that set the same
                // criterion to equal values, and leave the rest null, are equal.
                if (Objects.equals(index, publicationComparator.index) &&
                        Objects.equals(currentIssuePublicationDate, publicationComparator.currentIssuePublicationDate) &&
                        Objects.equals(property, publicationComparator.property)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with only property set, and its hash being 7, the result goes 0, then 0, then
        // 31 times 0 plus 7, which is 7.
        int result = index != null ? index.hashCode() : 0;
        result = 31 * result + (currentIssuePublicationDate != null ? currentIssuePublicationDate.hashCode() : 0);
        result = 31 * result + (property != null ? property.hashCode() : 0);
        return result;
    }

    public DateComparator getCurrentIssuePublicationDate() {
        return currentIssuePublicationDate;
    }

    public DirectionComparator getIndex() {
        return index;
    }

    public PropertyComparator getProperty() {
        return property;
    }

    @Override
    public String toString() {
        return "PublicationComparator(index=" + index + ", " +
                "currentIssuePublicationDate=" + currentIssuePublicationDate + ", " +
                "property=" + property +
                ")";
    }
}
