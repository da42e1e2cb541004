/*
 * Writes the AND list of a category filter: each element is cast to CategoryFilter and written as
 * a nested object through its own marshaller, so an element of any other type fails with a cast
 * exception.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryFilterAndList implements InputFieldWriter.ListWriter {
    final List filters;

    public CategoryFilterAndList(final List filters) {
        this.filters = filters;
    }

    @Override
    public void write(final InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
        Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
        for (final Object filter : this.filters) {
            listItemWriter.writeObject(((CategoryFilter) filter).marshaller());
        }
    }
}
