/*
 * Describes a filter on a list of strings by combining a negation flag, a content filter for the
 * list's elements and a size filter given as an IntFilter, and writes them as a GraphQL input
 * object. Nested filters are written through their own marshallers, so one marshal call descends
 * into StringListContentFilter and from there into StringFilter. Only fields whose Input is
 * defined are written. By default negation is a defined false and both content and size are
 * absent, so a no-argument instance writes just negated = false.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Filters for lists of {@link String} values.
 */
public final class StringListFilter implements InputType {
    private final Input<StringListContentFilter> content;
    private final Input<Boolean> negated;
    private final Input<IntFilter> size;

    /**
     * The parameter order is negated, content, size, while the fields are declared content first;
     * marshal, equals, hashCode and toString all follow the parameter order.
     */
    public StringListFilter(Input<Boolean> negated, Input<StringListContentFilter> content, Input<IntFilter> size) {
        Intrinsics.checkNotNullParameter(negated, "negated");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(size, "size");
        this.negated = negated;
        this.content = content;
        this.size = size;
    }

    public final Input<Boolean> getNegated() {
        return this.negated;
    }

    public final Input<StringListContentFilter> getContent() {
        return this.content;
    }

    public final Input<IntFilter> getSize() {
        return this.size;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion companion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                if (StringListFilter.this.getNegated().defined) {
                    writer.writeBoolean("negated", StringListFilter.this.getNegated().value);
                }
                if (StringListFilter.this.getContent().defined) {
                    StringListContentFilter contentValue = StringListFilter.this.getContent().value;
                    // A defined null content has no marshaller to call, so a null marshaller is
                    // passed and the field is still written rather than left out.
                    writer.writeObject("content", contentValue != null ? contentValue.marshaller() : null);
                }
                if (StringListFilter.this.getSize().defined) {
                    IntFilter sizeValue = StringListFilter.this.getSize().value;
                    // The same rule as for content applies: a non-null IntFilter supplies its own
                    // marshaller, and a null one is passed as null.
                    writer.writeObject("size", sizeValue != null ? sizeValue.marshaller() : null);
                }
            }
        };
    }

    // Default-arguments constructor: each bit of the mask selects the default for one parameter.
    public StringListFilter(Input negated, Input content, Input size, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 keeps negated and size as passed and sets content to absent, so marshal
        // omits content entirely.
        this((mask & 1) != 0 ? Input.Companion.optional(false) : negated, (mask & 2) != 0 ? Input.Companion.absent() : content, (mask & 4) != 0 ? Input.Companion.absent() : size);
    }

    public StringListFilter() {
        this(null, null, null, 7, null);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StringListFilter) {
                StringListFilter stringListFilter = (StringListFilter) obj;
                if (Intrinsics.areEqual(this.negated, stringListFilter.negated) && Intrinsics.areEqual(this.content, stringListFilter.content) && Intrinsics.areEqual(this.size, stringListFilter.size)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Input<Boolean> negated = this.negated;
        int sizeHash = 0;
        // The hash is (negated * 31 + content) * 31 + size in wrapping int arithmetic; with field
        // hashes 1, 0, 2 it is 31 * 31 + 2 = 963.
        int hashCode = (negated != null ? negated.hashCode() : 0) * 31;
        Input<StringListContentFilter> content = this.content;
        int hashCode2 = (hashCode + (content != null ? content.hashCode() : 0)) * 31;
        Input<IntFilter> size = this.size;
        if (size != null) {
            sizeHash = size.hashCode();
        }
        return hashCode2 + sizeHash;
    }

    public String toString() {
        return "StringListFilter(negated=" + this.negated + ", content=" + this.content + ", size=" + this.size + ")";
    }
}
