package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.i_2;
import com.apollographql.apollo.api.j_2;
import com.apollographql.apollo.api.r.f_2;
import com.apollographql.apollo.api.r.g_2;
import java.io.IOException;
import java.util.List;
import kotlin.z.d.l_2;

/**
 * Recursive filter input: AND and OR hold nested PublicationFilter lists, so a filter tree is
 * marshalled depth first. Only flagged fields are written.
 */
public final class PublicationFilter implements j_2 {
    private final i_2<List<PublicationFilter>> and;

    private final i_2<List<PublicationFilter>> or;

    private final i_2<StringFilter> id;

    private final i_2<StringFilter> name;

    private final i_2<MapFilter> properties;

    private final i_2<IssueListFilter> issues;

    @Override
    public f_2 a() {
        f_2.a marshallerCompanion = f_2.a_4;
        return new f_2() {
            @Override
            public void a(final g_2 writer) throws IOException {
                l_2.e(writer, "writer");
                // The list field names are written in upper case as "AND" and "OR", unlike the
                // Java field names.
                if (getAnd().b) {
                    List<PublicationFilter> andList = getAnd().a;
                    AndItemsWriter andWriter;
                    // A null list with the flag set passes a null list writer, which sends an
                    // explicit null, not an empty list.
                    if (andList != null) {
                        g_2.c.a listWriterCompanion = g_2.c.a_4;
                        // The item writer holds the list and only walks it when the writer asks
                        // for it, so changes to the list before then are included.
                        andWriter = new AndItemsWriter(andList);
                    } else {
                        andWriter = null;
                    }
                    writer.e("AND", andWriter);
                }
                if (getOr().b) {
                    List<PublicationFilter> orList = getOr().a;
                    OrItemsWriter orWriter;
                    if (orList != null) {
                        g_2.c.a listWriterCompanion = g_2.c.a_4;
                        orWriter = new OrItemsWriter(orList);
                    } else {
                        orWriter = null;
                    }
                    writer.e("OR", orWriter);
                }
                if (getId().b) {
                    StringFilter stringFilter = getId().a;
                    writer.d("id", stringFilter != null ? stringFilter.a() : null);
                }
                if (getName().b) {
                    StringFilter stringFilter = getName().a;
                    writer.d("name", stringFilter != null ? stringFilter.a() : null);
                }
                if (getProperties().b) {
                    MapFilter mapFilter = getProperties().a;
                    writer.d("properties", mapFilter != null ? mapFilter.a() : null);
                }
                if (getIssues().b) {
                    IssueListFilter issueListFilter = getIssues().a;
                    writer.d("issues", issueListFilter != null ? issueListFilter.a() : null);
                }
            }
        };
    }

    public final i_2<List<PublicationFilter>> getAnd() {
        return this.and;
    }

    public final i_2<StringFilter> getId() {
        return this.id;
    }

    public final i_2<IssueListFilter> getIssues() {
        return this.issues;
    }

    public final i_2<StringFilter> getName() {
        return this.name;
    }

    public final i_2<List<PublicationFilter>> getOr() {
        return this.or;
    }

    public final i_2<MapFilter> getProperties() {
        return this.properties;
    }

    public PublicationFilter(i_2<List<PublicationFilter>> and, i_2<List<PublicationFilter>> or, i_2<StringFilter> id, i_2<StringFilter> name, i_2<MapFilter> properties, i_2<IssueListFilter> issues) {
        // The labels "aND" and "oR" only name the argument in a null check failure message; the
        // serialised names are set in the marshaller.
        l_2.e(and, "aND");
        l_2.e(or, "oR");
        l_2.e(id, "id");
        l_2.e(name, "name");
        l_2.e(properties, "properties");
        l_2.e(issues, "issues");
        this.and = and;
        this.or = or;
        this.id = id;
        this.name = name;
        this.properties = properties;
        this.issues = issues;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument by its default.
    public PublicationFilter(i_2 and, i_2 or, i_2 id, i_2 name, i_2 properties, i_2 issues, int mask, kotlin.z.d.g_2 marker) {
        // Bits 1, 2, 4, 8, 16 and 32 map in order to and, or, id, name, properties and issues.
        // Each set bit makes that field undefined.
        this((mask & 1) != 0 ? i_2.c.a() : and, (mask & 2) != 0 ? i_2.c.a() : or, (mask & 4) != 0 ? i_2.c.a() : id, (mask & 8) != 0 ? i_2.c.a() : name, (mask & 16) != 0 ? i_2.c.a() : properties, (mask & 32) != 0 ? i_2.c.a() : issues);
    }

    public PublicationFilter() {
        // 63 is all six bits set, so every field is undefined and the filter marshals to an empty
        // object.
        this(null, null, null, null, null, null, 63, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PublicationFilter) {
                PublicationFilter casted = (PublicationFilter) other;
                if (l_2.a(this.and, casted.and) && l_2.a(this.or, casted.or) && l_2.a(this.id, casted.id) && l_2.a(this.name, casted.name) && l_2.a(this.properties, casted.properties) && l_2.a(this.issues, casted.issues)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        i_2<List<PublicationFilter>> andInput = this.and;
        int result = (andInput != null ? andInput.hashCode() : 0) * 31;
        i_2<List<PublicationFilter>> orInput = this.or;
        int result2 = (result + (orInput != null ? orInput.hashCode() : 0)) * 31;
        i_2<StringFilter> idInput = this.id;
        int result3 = (result2 + (idInput != null ? idInput.hashCode() : 0)) * 31;
        i_2<StringFilter> nameInput = this.name;
        int result4 = (result3 + (nameInput != null ? nameInput.hashCode() : 0)) * 31;
        i_2<MapFilter> propertiesInput = this.properties;
        int result5 = (result4 + (propertiesInput != null ? propertiesInput.hashCode() : 0)) * 31;
        i_2<IssueListFilter> issuesInput = this.issues;
        return result5 + (issuesInput != null ? issuesInput.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PublicationFilter(aND=" + this.and + ", oR=" + this.or + ", id=" + this.id + ", name=" + this.name + ", properties=" + this.properties + ", issues=" + this.issues + ")";
    }
}
