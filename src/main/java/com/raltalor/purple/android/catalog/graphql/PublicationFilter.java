/*
 * Expresses a publication filter that can nest. AND and OR each hold a list of further filters,
 * alongside conditions on the id, the properties map and the issue list. Each field is tied by
 * Gson's @SerializedName to its JSON key. Any field may be null, and the no-argument constructor
 * leaves all five null. Getters return the stored values, and equals and hashCode recurse into the
 * nested lists, since list equality calls this class's own equals on each element.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class PublicationFilter {

    /**
     * The JSON keys are upper-case AND and OR while the Java fields are lower-case. toString
     * prints the upper-case forms.
     */
    @SerializedName("AND")
    private final List<PublicationFilter> and;

    @SerializedName("OR")
    private final List<PublicationFilter> or;

    @SerializedName("id")
    private final StringFilter id;

    @SerializedName("properties")
    private final MapFilter properties;

    @SerializedName("issues")
    private final IssueListFilter issues;

    /**
     * The lists are stored as given, so a caller that still holds them can change this filter's
     * contents and hash after construction.
     */
    public PublicationFilter(
            List<PublicationFilter> and,
            List<PublicationFilter> or,
            StringFilter id,
            MapFilter properties,
            IssueListFilter issues
    ) {
        this.and = and;
        this.or = or;
        this.id = id;
        this.properties = properties;
        this.issues = issues;
    }

    public PublicationFilter() {
        // An all-null filter equals any other all-null filter and hashes to 0.
        this(null, null, null, null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PublicationFilter) {
                PublicationFilter publicationFilter = (PublicationFilter) o;
                // List equality is element by element in order. AND holding [a, b] and AND holding
                // [b, a] are therefore different filters to this method.
                if (Objects.equals(and, publicationFilter.and) &&
                        Objects.equals(or, publicationFilter.or) &&
                        Objects.equals(id, publicationFilter.id) &&
                        Objects.equals(properties, publicationFilter.properties) &&
                        Objects.equals(issues, publicationFilter.issues)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashing a filter hashes its nested lists, which in turn hash each nested filter. The
        // cost grows with the total number of filters in the tree.
        int result = and != null ? and.hashCode() : 0;
        result = 31 * result + (or != null ? or.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        result = 31 * result + (issues != null ? issues.hashCode() : 0);
        return result;
    }

    public List<PublicationFilter> getAnd() {
        return and;
    }

    public StringFilter getId() {
        return id;
    }

    public IssueListFilter getIssues() {
        return issues;
    }

    public List<PublicationFilter> getOr() {
        return or;
    }

    public MapFilter getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "PublicationFilter(AND=" + and + ", " +
                "OR=" + or + ", " +
                "id=" + id + ", " +
                "properties=" + properties + ", " +
                "issues=" + issues +
                ")";
    }
}
