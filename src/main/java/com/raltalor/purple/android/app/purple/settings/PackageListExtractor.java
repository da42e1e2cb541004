/*
 * Drops the size half of each (package, size) pair, turning a sized package list into a plain
 * package list that keeps the same order.
 */
package com.raltalor.purple.android.app.purple.settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class PackageListExtractor<T, R> implements io.reactivex.functions.Function {

    public static final PackageListExtractor INSTANCE = new PackageListExtractor();

    public final List<IssueContentPackage> apply(List<kotlin.Pair<IssueContentPackage, Long>> packagesWithSize) {
        Intrinsics.checkNotNullParameter(packagesWithSize, "packagesWithSize");
        // Presizes the result to the input's size when the input is a collection, and to 10
        // otherwise. For example, three pairs give a new list with capacity 3.
        ArrayList<IssueContentPackage> list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(packagesWithSize, 10));
        Iterator<kotlin.Pair<IssueContentPackage, Long>> it = packagesWithSize.iterator();
        while (it.hasNext()) {
            kotlin.Pair<IssueContentPackage, Long> entry = it.next();
            list.add(entry.getFirst());
        }
        return list;
    }

    @Override
    public Object apply(Object o) {
        return apply((List) o);
    }

}
