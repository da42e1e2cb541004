/*
 * Builds a recursive filter over publications for a GraphQL query: and and or hold lists of
 * further PublicationFilter objects, while id, name, properties and issues hold leaf filters.
 * Every field is an Apollo Input, so marshal emits only the defined ones. Leaf filters are written
 * through their own marshallers, and the two lists through AndItemsWriter and OrItemsWriter, which
 * call each element's marshaller in turn, so nesting is written depth-first. The no-argument
 * constructor leaves all six fields absent. equals, hashCode and toString cover all six fields.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PublicationFilter implements InputType {
    /**
     * Nested filters can themselves hold and or or lists; this class sets no limit on depth.
     */
    private final Input<List<PublicationFilter>> and;

    private final Input<List<PublicationFilter>> or;

    private final Input<StringFilter> id;

    private final Input<StringFilter> name;

    private final Input<MapFilter> properties;

    private final Input<IssueListFilter> issues;

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion marshallerCompanion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(final InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                // A defined null list sends a null ListWriter under its key, while an empty list
                // sends a list with no items.
                if (getAnd().defined) {
                    List<PublicationFilter> andList = getAnd().value;
                    AndItemsWriter andWriter;
                    if (andList != null) {
                        InputFieldWriter.ListWriter.Companion listWriterCompanion = InputFieldWriter.ListWriter.Companion;
                        // AndItemsWriter keeps a reference to andList and iterates it only when
                        // the writer calls its write method.
                        andWriter = new AndItemsWriter(andList);
                    } else {
                        andWriter = null;
                    }
                    // The list keys are written in upper case, "AND" and "OR", unlike every other
                    // key in this object.
                    writer.writeList("AND", andWriter);
                }
                if (getOr().defined) {
                    List<PublicationFilter> orList = getOr().value;
                    OrItemsWriter orWriter;
                    if (orList != null) {
                        InputFieldWriter.ListWriter.Companion listWriterCompanion = InputFieldWriter.ListWriter.Companion;
                        // OrItemsWriter, like AndItemsWriter, iterates the list only when the
                        // writer calls it.
                        orWriter = new OrItemsWriter(orList);
                    } else {
                        orWriter = null;
                    }
                    writer.writeList("OR", orWriter);
                }
                // id and name share the StringFilter type but are written under separate keys,
                // each only when defined.
                if (getId().defined) {
                    StringFilter stringFilter = getId().value;
                    writer.writeObject("id", stringFilter != null ? stringFilter.marshaller() : null);
                }
                if (getName().defined) {
                    StringFilter stringFilter = getName().value;
                    writer.writeObject("name", stringFilter != null ? stringFilter.marshaller() : null);
                }
                if (getProperties().defined) {
                    MapFilter mapFilter = getProperties().value;
                    // properties takes a single MapFilter, so one filter object matches one map
                    // entry.
                    writer.writeObject("properties", mapFilter != null ? mapFilter.marshaller() : null);
                }
                if (getIssues().defined) {
                    IssueListFilter issueListFilter = getIssues().value;
                    // The issues filter is written through IssueListFilter's marshaller, which
                    // applies its own defined checks to its fields.
                    writer.writeObject("issues", issueListFilter != null ? issueListFilter.marshaller() : null);
                }
            }
        };
    }

    public final Input<List<PublicationFilter>> getAnd() {
        return this.and;
    }

    public final Input<StringFilter> getId() {
        return this.id;
    }

    public final Input<IssueListFilter> getIssues() {
        return this.issues;
    }

    public final Input<StringFilter> getName() {
        return this.name;
    }

    public final Input<List<PublicationFilter>> getOr() {
        return this.or;
    }

    public final Input<MapFilter> getProperties() {
        return this.properties;
    }

    public PublicationFilter(Input<List<PublicationFilter>> and, Input<List<PublicationFilter>> or, Input<StringFilter> id, Input<StringFilter> name, Input<MapFilter> properties, Input<IssueListFilter> issues) {
        // The labels "aND" and "oR" given to these checks appear in the exception message and
        // match those used by toString.
        Intrinsics.checkNotNullParameter(and, "aND");
        Intrinsics.checkNotNullParameter(or, "oR");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(properties, "properties");
        Intrinsics.checkNotNullParameter(issues, "issues");
        this.and = and;
        this.or = or;
        this.id = id;
        this.name = name;
        this.properties = properties;
        this.issues = issues;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument by its default.
    public PublicationFilter(Input and, Input or, Input id, Input name, Input properties, Input issues, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // The bits 1 through 32 follow field order and each default is Input.absent(); mask 9 (1 +
        // 8), for example, replaces and and name and keeps the other four arguments.
        this((mask & 1) != 0 ? Input.Companion.absent() : and, (mask & 2) != 0 ? Input.Companion.absent() : or, (mask & 4) != 0 ? Input.Companion.absent() : id, (mask & 8) != 0 ? Input.Companion.absent() : name, (mask & 16) != 0 ? Input.Companion.absent() : properties, (mask & 32) != 0 ? Input.Companion.absent() : issues);
    }

    public PublicationFilter() {
        // 63 is 1 + 2 + 4 + 8 + 16 + 32, so every field is absent and marshal writes no keys.
        this(null, null, null, null, null, null, 63, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PublicationFilter) {
                PublicationFilter casted = (PublicationFilter) other;
                // Equality needs all six Inputs to match; the list fields compare through Input
                // equality, which reaches the lists and their nested filters.
                if (Intrinsics.areEqual(this.and, casted.and) && Intrinsics.areEqual(this.or, casted.or) && Intrinsics.areEqual(this.id, casted.id) && Intrinsics.areEqual(this.name, casted.name) && Intrinsics.areEqual(this.properties, casted.properties) && Intrinsics.areEqual(this.issues, casted.issues)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Input<List<PublicationFilter>> andInput = this.and;
        // Six fields give 28629151a + 923521b + 29791c + 961d + 31e + f (powers of 31 from 31^5
        // down), wrapping on int overflow.
        int result = (andInput != null ? andInput.hashCode() : 0) * 31;
        Input<List<PublicationFilter>> orInput = this.or;
        int result2 = (result + (orInput != null ? orInput.hashCode() : 0)) * 31;
        Input<StringFilter> idInput = this.id;
        int result3 = (result2 + (idInput != null ? idInput.hashCode() : 0)) * 31;
        Input<StringFilter> nameInput = this.name;
        int result4 = (result3 + (nameInput != null ? nameInput.hashCode() : 0)) * 31;
        Input<MapFilter> propertiesInput = this.properties;
        int result5 = (result4 + (propertiesInput != null ? propertiesInput.hashCode() : 0)) * 31;
        Input<IssueListFilter> issuesInput = this.issues;
        return result5 + (issuesInput != null ? issuesInput.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PublicationFilter(aND=" + this.and + ", oR=" + this.or + ", id=" + this.id + ", name=" + this.name + ", properties=" + this.properties + ", issues=" + this.issues + ")";
    }
}
