/*
 * Keeps the caller's OR list, not a copy, and writes each of its filters in list order as a nested
 * object through that filter's own marshaller.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Writes each filter of the "OR" list as an object item.
 */
public final class SubscriptionOrListWriter implements InputFieldWriter.ListWriter {
    final List list;

    public SubscriptionOrListWriter(List list) {
        this.list = list;
    }

    @Override
    public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
        Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
        for (Object subscriptionFilter : this.list) {
            // A null element, or one that is not a SubscriptionFilter, makes this throw and leaves
            // the list part-written.
            listItemWriter.writeObject(((SubscriptionFilter) subscriptionFilter).marshaller());
        }
    }
}
