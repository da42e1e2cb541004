/*
 * Immutable Gson-mapped publication record with an id, a name and a string property map, and the
 * constructor requires all three to be non-null. It is nested inside PagerIssue, whose equals and
 * hashCode call the methods here for their publication field.
 */
package com.raltalor.purple.android.app.purple.web.issuepager;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PagerIssuePublication {

    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String name;

    @SerializedName("properties")
    private final Map<String, String> properties;

    public PagerIssuePublication(String id, String name, Map<String, String> properties) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(properties, "properties");
        this.id = id;
        this.name = name;
        this.properties = properties;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PagerIssuePublication) {
                PagerIssuePublication pagerIssuePublication = (PagerIssuePublication) o;
                // Two publications match only when id, name and properties are all equal. Map
                // equality ignores the order of entries.
                if (Intrinsics.areEqual(this.id, pagerIssuePublication.id) && Intrinsics.areEqual(this.name, pagerIssuePublication.name) && Intrinsics.areEqual(this.properties, pagerIssuePublication.properties)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        int propertiesHash = 0;
        // Computes (id*31 + name)*31 + properties, counting any null field as 0. The result is
        // therefore consistent with equals, which also treats two nulls as equal.
        int hash = ((id != null ? id.hashCode() : 0) * 31) + (this.name != null ? this.name.hashCode() : 0);
        Map<String, String> properties = this.properties;
        if (properties != null) {
            propertiesHash = properties.hashCode();
        }
        return (hash * 31) + propertiesHash;
    }

    @Override
    public String toString() {
        return "PagerIssuePublication(id=" + this.id + ", name=" + this.name + ", properties=" + this.properties + ")";
    }
}
