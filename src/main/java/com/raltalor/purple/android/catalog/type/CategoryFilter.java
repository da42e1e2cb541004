/*
 * Describes a category query filter as a GraphQL input object and serializes it through the Apollo
 * input writer. Each of the seven criteria sits in an Input wrapper, so a criterion can be left
 * out, sent as an explicit null, or sent with a value. marshaller() returns a marshaller that
 * reads the fields at marshal time and writes only the defined ones. The AND and OR lists hand
 * their CategoryFilter elements to CategoryFilterAndList or CategoryFilterOrList, which call
 * marshaller() on every element, so nested filters are written recursively to any depth.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryFilter implements InputType {
    /**
     * Nested filters combined under the AND key; because the elements are themselves
     * CategoryFilter instances, one filter can hold whole subtrees.
     */
    private final Input<List<CategoryFilter>> andFilters;

    /**
     * Nested filters written under the OR key, with the same recursive shape as the AND list.
     */
    private final Input<List<CategoryFilter>> orFilters;

    private final Input<StringFilter> idFilter;

    private final Input<StringFilter> parentCategoryIdFilter;

    private final Input<StringFilter> nameFilter;

    private final Input<MapFilter> propertiesFilter;

    private final Input<IssueListFilter> issuesFilter;

    /**
     * Every argument must be a non-null Input even when the criterion is unused, so callers pass
     * an absent Input rather than null to leave a criterion out.
     */
    public CategoryFilter(final Input<List<CategoryFilter>> andFilters, final Input<List<CategoryFilter>> orFilters, final Input<StringFilter> idFilter, final Input<StringFilter> parentCategoryIdFilter, final Input<StringFilter> nameFilter, final Input<MapFilter> propertiesFilter, final Input<IssueListFilter> issuesFilter) {
        // Throws at once on a null wrapper, naming the parameter, so marshal never has to guard
        // against a missing Input.
        Intrinsics.checkNotNullParameter(andFilters, "aND");
        Intrinsics.checkNotNullParameter(orFilters, "oR");
        Intrinsics.checkNotNullParameter(idFilter, "id");
        Intrinsics.checkNotNullParameter(parentCategoryIdFilter, "parentCategoryId");
        Intrinsics.checkNotNullParameter(nameFilter, "name");
        Intrinsics.checkNotNullParameter(propertiesFilter, "properties");
        Intrinsics.checkNotNullParameter(issuesFilter, "issues");
        this.andFilters = andFilters;
        this.orFilters = orFilters;
        this.idFilter = idFilter;
        this.parentCategoryIdFilter = parentCategoryIdFilter;
        this.nameFilter = nameFilter;
        this.propertiesFilter = propertiesFilter;
        this.issuesFilter = issuesFilter;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion fieldMarshaller = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(final InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                // An absent Input writes nothing for this key, while a defined Input with a null
                // value writes an explicit null list: Input.optional(null) sends AND as null,
                // Input.absent() omits the key.
                if (andFilters.defined) {
                    final List<CategoryFilter> alist = andFilters.value;
                    // The list writer holds the list and marshals its elements only when the
                    // writer asks for them.
                    final InputFieldWriter.ListWriter andListWriter = (alist != null) ? new CategoryFilterAndList(alist) : null;
                    writer.writeList("AND", andListWriter);
                }
                if (orFilters.defined) {
                    final List<CategoryFilter> alist2 = orFilters.value;
                    final InputFieldWriter.ListWriter orListWriter = (alist2 != null) ? new CategoryFilterOrList(alist2) : null;
                    writer.writeList("OR", orListWriter);
                }
                if (idFilter.defined) {
                    final StringFilter idValue;
                    // Each object criterion delegates to the nested filter's own marshaller; a
                    // defined but null value passes a null marshaller, which writes null for the
                    // key.
                    writer.writeObject("id", ((idValue = idFilter.value) != null) ? idValue.marshaller() : null);
                }
                if (parentCategoryIdFilter.defined) {
                    final StringFilter parentCategoryIdValue;
                    writer.writeObject("parentCategoryId", ((parentCategoryIdValue = parentCategoryIdFilter.value) != null) ? parentCategoryIdValue.marshaller() : null);
                }
                if (nameFilter.defined) {
                    final StringFilter nameValue;
                    writer.writeObject("name", ((nameValue = nameFilter.value) != null) ? nameValue.marshaller() : null);
                }
                if (propertiesFilter.defined) {
                    final MapFilter propertiesValue;
                    writer.writeObject("properties", ((propertiesValue = propertiesFilter.value) != null) ? propertiesValue.marshaller() : null);
                }
                if (issuesFilter.defined) {
                    final IssueListFilter issuesValue;
                    writer.writeObject("issues", ((issuesValue = issuesFilter.value) != null) ? issuesValue.marshaller() : null);
                }
            }
        };
    }

    public final Input<List<CategoryFilter>> getAndFilters() {
        return this.andFilters;
    }

    public final Input<StringFilter> getIdFilter() {
        return this.idFilter;
    }

    public final Input<IssueListFilter> getIssuesFilter() {
        return this.issuesFilter;
    }

    public final Input<StringFilter> getNameFilter() {
        return this.nameFilter;
    }

    public final Input<List<CategoryFilter>> getOrFilters() {
        return this.orFilters;
    }

    public final Input<StringFilter> getParentCategoryIdFilter() {
        return this.parentCategoryIdFilter;
    }

    public final Input<MapFilter> getPropertiesFilter() {
        return this.propertiesFilter;
    }

    // Default-arguments constructor: each set bit in mask replaces that parameter with an absent input.
    public CategoryFilter(final Input andFilters, final Input orFilters, final Input idFilter, final Input parentCategoryIdFilter, final Input nameFilter, final Input propertiesFilter, final Input issuesFilter, final int mask, final DefaultConstructorMarker defaultConstructorMarker) {
        // Bit n of mask stands for parameter n in declaration order, 0x1 for andFilters through
        // 0x40 for issuesFilter. For example mask 0x5 makes andFilters and idFilter absent and
        // keeps the other five arguments, which then must be non-null for the primary constructor.
        this(((mask & 0x1) != 0x0) ? Input.Companion.absent() : andFilters, ((mask & 0x2) != 0x0) ? Input.Companion.absent() : orFilters, ((mask & 0x4) != 0x0) ? Input.Companion.absent() : idFilter, ((mask & 0x8) != 0x0) ? Input.Companion.absent() : parentCategoryIdFilter, ((mask & 0x10) != 0x0) ? Input.Companion.absent() : nameFilter, ((mask & 0x20) != 0x0) ? Input.Companion.absent() : propertiesFilter, ((mask & 0x40) != 0x0) ? Input.Companion.absent() : issuesFilter);
    }

    public CategoryFilter() {
        // 127 is 0x7F, all seven bits set, so every criterion becomes absent and the null
        // arguments are never used; marshalling this filter writes an empty object.
        this(null, null, null, null, null, null, null, 127, null);
    }

    @Override
    public boolean equals(final Object n) {
        // The same instance returns true at once; otherwise the other object must be a
        // CategoryFilter whose seven Inputs all compare equal, checked in field order and stopping
        // at the first mismatch.
        if (this != n) {
            if (n instanceof CategoryFilter) {
                final CategoryFilter categoryFilter = (CategoryFilter) n;
                if (Intrinsics.areEqual(this.andFilters, categoryFilter.andFilters) && Intrinsics.areEqual(this.orFilters, categoryFilter.orFilters) && Intrinsics.areEqual(this.idFilter, categoryFilter.idFilter) && Intrinsics.areEqual(this.parentCategoryIdFilter, categoryFilter.parentCategoryIdFilter) && Intrinsics.areEqual(this.nameFilter, categoryFilter.nameFilter) && Intrinsics.areEqual(this.propertiesFilter, categoryFilter.propertiesFilter) && Intrinsics.areEqual(this.issuesFilter, categoryFilter.issuesFilter)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final Input<List<CategoryFilter>> andFilters = this.andFilters;
        int hashCode = 0;
        // Folds the seven field hashes in declaration order as h = (h + field) * 31, with a null
        // field counting as 0, so filters equal under equals get equal hashes.
        final int hashCode2 = ((andFilters != null) ? andFilters.hashCode() : 0) * 31;
        final Input<List<CategoryFilter>> orFilters = this.orFilters;
        final int hashCode3 = (hashCode2 + ((orFilters != null) ? orFilters.hashCode() : 0)) * 31;
        final Input<StringFilter> idFilter = this.idFilter;
        int hashCode4;
        if (idFilter != null) {
            hashCode4 = idFilter.hashCode();
        }
        else {
            hashCode4 = 0;
        }
        final int n = (hashCode3 + hashCode4) * 31;
        final Input<StringFilter> parentCategoryIdFilter = this.parentCategoryIdFilter;
        final int hashCode5 = (n + ((parentCategoryIdFilter != null) ? parentCategoryIdFilter.hashCode() : 0)) * 31;
        final Input<StringFilter> nameFilter = this.nameFilter;
        int hashCode6;
        if (nameFilter != null) {
            hashCode6 = nameFilter.hashCode();
        }
        else {
            hashCode6 = 0;
        }
        final int n2 = (hashCode5 + hashCode6) * 31;
        final Input<MapFilter> propertiesFilter = this.propertiesFilter;
        int hashCode7;
        if (propertiesFilter != null) {
            hashCode7 = propertiesFilter.hashCode();
        }
        else {
            hashCode7 = 0;
        }
        final int n3 = (n2 + hashCode7) * 31;
        final Input<IssueListFilter> issuesFilter = this.issuesFilter;
        if (issuesFilter != null) {
            hashCode = issuesFilter.hashCode();
        }
        // The last field is added without a further multiply by 31.
        return n3 + hashCode;
    }

    @Override
    public String toString() {
        // The text form uses the labels aND and oR, while marshal writes the keys AND and OR; each
        // value is shown through Input's own toString.
        return "CategoryFilter(aND=" + this.andFilters + ", oR=" + this.orFilters + ", id=" + this.idFilter + ", parentCategoryId=" + this.parentCategoryIdFilter + ", name=" + this.nameFilter + ", properties=" + this.propertiesFilter + ", issues=" + this.issuesFilter + ")";
    }
}
