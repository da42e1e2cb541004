/*
 * Writes the list of issue search edges for ResponseWriter.writeList: IssueSearchConnection's
 * marshaller passes this shared instance, and each edge is written as an object item through its
 * own marshaller. The untyped invoke casts both arguments and delegates to writeEdges.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.internal.ResponseWriter;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery.IssueSearchEdge;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EdgesWriter extends Lambda implements Function2 {
    public static final EdgesWriter INSTANCE = new EdgesWriter();

    EdgesWriter() {
        super(2);
    }

    @Override
    public Object invoke(Object items, Object itemWriter) {
        writeEdges((List) items, (ResponseWriter.ListItemWriter) itemWriter);
        return Unit.INSTANCE;
    }

    public final void writeEdges(List<IssueSearchEdge> list, ResponseWriter.ListItemWriter listItemWriter) {
        Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
        // A null list writes no items, and so does an empty list.
        if (list != null) {
            for (IssueSearchEdge issueSearchEdge : list) {
                listItemWriter.writeObject(issueSearchEdge.marshaller());
            }
        }
    }
}
