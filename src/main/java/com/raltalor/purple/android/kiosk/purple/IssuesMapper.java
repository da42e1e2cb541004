/*
 * Serves as the mapper for flattenAsFlowable in PurpleKioskController: the incoming list of
 * catalog issues is returned unchanged as the Iterable, so each issue becomes a separate item.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class IssuesMapper<T, R> implements Function {
    public static final IssuesMapper INSTANCE = new IssuesMapper<>();

    @Override
    public Object apply(Object o) {
        List list = (List) o;
        // Only the not-null check matters here, since the returned value is the same list.
        flattenIssues(list);
        return list;
    }

    public final Iterable<CatalogIssue> flattenIssues(List<CatalogIssue> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }
}
