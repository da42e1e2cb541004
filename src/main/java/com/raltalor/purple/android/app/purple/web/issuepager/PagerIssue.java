/*
 * Immutable Gson-mapped description of one issue in a pager, nesting a PagerIssuePublication and a
 * string-to-string property map. The constructor requires id, name, properties and publication to
 * be non-null, while alias and externalId may be null. equals, hashCode and toString cover all six
 * fields in declaration order. The nested publication takes part through its own equals and
 * hashCode.
 */
package com.raltalor.purple.android.app.purple.web.issuepager;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PagerIssue {

    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String name;

    @SerializedName("alias")
    private final String alias;

    @SerializedName("externalId")
    private final String externalId;

    @SerializedName("properties")
    private final Map<String, String> properties;

    @SerializedName("publication")
    private final PagerIssuePublication publication;

    public PagerIssue(String id, String name, String alias, String externalId, Map<String, String> properties, PagerIssuePublication publication) {
        // Each of these four checks throws on null before any assignment, so no partly built
        // instance escapes. alias and externalId have no check and may be stored as null.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(properties, "properties");
        Intrinsics.checkNotNullParameter(publication, "publication");
        this.id = id;
        this.name = name;
        this.alias = alias;
        this.externalId = externalId;
        this.properties = properties;
        this.publication = publication;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PagerIssue) {
                PagerIssue pagerIssue = (PagerIssue) o;
                // Fields are compared in declaration order with null-safe equality. The properties
                // comparison follows Map.equals, so the order of entries does not matter.
                if (Intrinsics.areEqual(this.id, pagerIssue.id) && Intrinsics.areEqual(this.name, pagerIssue.name) && Intrinsics.areEqual(this.alias, pagerIssue.alias) && Intrinsics.areEqual(this.externalId, pagerIssue.externalId) && Intrinsics.areEqual(this.properties, pagerIssue.properties) && Intrinsics.areEqual(this.publication, pagerIssue.publication)) {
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
        int externalIdHash = 0;
        // Fields are folded in declaration order as running*31 + fieldHash, with 0 standing for a
        // null field. Int overflow simply wraps, which only spreads the bits.
        int hash = ((id != null ? id.hashCode() : 0) * 31) + (this.name != null ? this.name.hashCode() : 0);
        String alias = this.alias;
        int withAlias = ((hash * 31) + (alias != null ? alias.hashCode() : 0)) * 31;
        String externalId = this.externalId;
        if (externalId != null) {
            externalIdHash = externalId.hashCode();
        }
        // Each multiply by 31 opens the slot for the next field: externalId is added here, and
        // properties joins after the following multiply.
        int withExternalId = (withAlias + externalIdHash) * 31;
        Map<String, String> properties = this.properties;
        int withProperties = (withExternalId + (properties != null ? properties.hashCode() : 0)) * 31;
        PagerIssuePublication publication = this.publication;
        return withProperties + (publication != null ? publication.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PagerIssue(id=" + this.id + ", name=" + this.name + ", alias=" + this.alias + ", externalId=" + this.externalId + ", properties=" + this.properties + ", publication=" + this.publication + ")";
    }
}
