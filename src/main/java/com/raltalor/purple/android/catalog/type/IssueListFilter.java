/*
 * Holds an optional filter on a list of issues: a negation flag, a content filter and an integer
 * size filter, serialised as a GraphQL input object. Each field is an Apollo Input, and marshal
 * writes a field only when its Input is defined. An absent Input leaves its key out, while a
 * defined Input holding null is written as an explicit null. Nested filters are written by handing
 * their own marshallers to the writer. Equality, hashing and toString cover all three fields.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class IssueListFilter implements InputType {
    private final Input<Boolean> negated;

    private final Input<IssueListContentFilter> content;

    private final Input<IntFilter> size;

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion marshallerCompanion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            
            public void marshal(InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                // The defined check is what separates "not sent" from "sent as null"; writing
                // every field unconditionally would turn absent fields into explicit nulls.
                if (getNegated().defined) {
                    writer.writeBoolean("negated", getNegated().value);
                }
                if (getContent().defined) {
                    IssueListContentFilter contentValue = getContent().value;
                    // The nested filter's marshaller, not its fields, is passed, so the writer
                    // calls it to fill in the sub-object.
                    writer.writeObject("content", contentValue != null ? contentValue.marshaller() : null);
                }
                if (getSize().defined) {
                    IntFilter sizeValue = getSize().value;
                    writer.writeObject("size", sizeValue != null ? sizeValue.marshaller() : null);
                }
            }
        };
    }

    public final Input<IntFilter> getSize() {
        return this.size;
    }

    public final Input<IssueListContentFilter> getContent() {
        return this.content;
    }

    public final Input<Boolean> getNegated() {
        return this.negated;
    }

    public IssueListFilter(Input<Boolean> negated, Input<IssueListContentFilter> content, Input<IntFilter> size) {
        // Absence must be expressed as Input.absent(), never as a null Input; a null argument
        // throws here.
        Intrinsics.checkNotNullParameter(negated, "negated");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(size, "size");
        this.negated = negated;
        this.content = content;
        this.size = size;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument by its default.
    public IssueListFilter(Input negated, Input content, Input size, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Defaults: bit 1 makes negated a defined false, so it is still sent as "negated": false;
        // bits 2 and 4 make content and size absent. Mask 5, for example, keeps only the given
        // content.
        this((mask & 1) != 0 ? Input.Companion.optional(Boolean.FALSE) : negated, (mask & 2) != 0 ? Input.Companion.absent() : content, (mask & 4) != 0 ? Input.Companion.absent() : size);
    }

    public IssueListFilter() {
        // Mask 7 sets all three bits, so negated becomes a defined false and content and size
        // become absent.
        this(null, null, null, 7, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IssueListFilter) {
                IssueListFilter casted = (IssueListFilter) other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
                // left value.
                if (Intrinsics.areEqual(this.negated, casted.negated) && Intrinsics.areEqual(this.content, casted.content) && Intrinsics.areEqual(this.size, casted.size)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Input<Boolean> negatedInput = this.negated;
        // The result is (a*31 + b)*31 + c, that is 961a + 31b + c for the three field hashes,
        // wrapping on int overflow.
        int result = (negatedInput != null ? negatedInput.hashCode() : 0) * 31;
        Input<IssueListContentFilter> contentInput = this.content;
        int result2 = (result + (contentInput != null ? contentInput.hashCode() : 0)) * 31;
        Input<IntFilter> sizeInput = this.size;
        return result2 + (sizeInput != null ? sizeInput.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "IssueListFilter(negated=" + this.negated + ", content=" + this.content + ", size=" + this.size + ")";
    }
}
