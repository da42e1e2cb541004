package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.i_2;
import com.apollographql.apollo.api.j_2;
import com.apollographql.apollo.api.r.f_2;
import com.apollographql.apollo.api.r.g_2;
import java.io.IOException;
import kotlin.z.d.l_2;

/**
 * Query input object that marshals only the fields whose wrapper flag is set, so unset fields are
 * left out of the request rather than sent as null.
 */
public final class IssueListFilter implements j_2 {
    private final i_2<Boolean> negated;

    private final i_2<IssueListContentFilter> content;

    private final i_2<IntFilter> size;

    @Override
    public f_2 a() {
        f_2.a marshallerCompanion = f_2.a_4;
        return new f_2() {
            @Override
            
            public void a(g_2 writer) throws IOException {
                l_2.e(writer, "writer");
                // The b flag separates "not given" from "given as null"; with the flag set and a
                // null value, an explicit null is written.
                if (getNegated().b) {
                    writer.g("negated", getNegated().a);
                }
                if (getContent().b) {
                    IssueListContentFilter contentValue = getContent().a;
                    // Nested input objects are written through their own marshaller, so this
                    // field's shape comes from IssueListContentFilter.
                    writer.d("content", contentValue != null ? contentValue.a() : null);
                }
                if (getSize().b) {
                    IntFilter sizeValue = getSize().a;
                    writer.d("size", sizeValue != null ? sizeValue.a() : null);
                }
            }
        };
    }

    public final i_2<IntFilter> getSize() {
        return this.size;
    }

    public final i_2<IssueListContentFilter> getContent() {
        return this.content;
    }

    public final i_2<Boolean> getNegated() {
        return this.negated;
    }

    public IssueListFilter(i_2<Boolean> negated, i_2<IssueListContentFilter> content, i_2<IntFilter> size) {
        l_2.e(negated, "negated");
        l_2.e(content, "content");
        l_2.e(size, "size");
        this.negated = negated;
        this.content = content;
        this.size = size;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument by its default.
    public IssueListFilter(i_2 negated, i_2 content, i_2 size, int mask, kotlin.z.d.g_2 marker) {
        // Bit 1 defaults negated to a defined FALSE, so it is still written; bits 2 and 4 default
        // to an undefined wrapper, which is skipped.
        this((mask & 1) != 0 ? i_2.c.c(Boolean.FALSE) : negated, (mask & 2) != 0 ? i_2.c.a() : content, (mask & 4) != 0 ? i_2.c.a() : size);
    }

    public IssueListFilter() {
        // Mask 7 sets all three bits, so every argument takes its default and the null arguments
        // are never read.
        this(null, null, null, 7, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IssueListFilter) {
                IssueListFilter casted = (IssueListFilter) other;
                if (l_2.a(this.negated, casted.negated) && l_2.a(this.content, casted.content) && l_2.a(this.size, casted.size)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        i_2<Boolean> negatedInput = this.negated;
        int result = (negatedInput != null ? negatedInput.hashCode() : 0) * 31;
        i_2<IssueListContentFilter> contentInput = this.content;
        int result2 = (result + (contentInput != null ? contentInput.hashCode() : 0)) * 31;
        i_2<IntFilter> sizeInput = this.size;
        return result2 + (sizeInput != null ? sizeInput.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "IssueListFilter(negated=" + this.negated + ", content=" + this.content + ", size=" + this.size + ")";
    }
}
