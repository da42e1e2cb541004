package com.raltalor.purple.android.app.purple.settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.z.d.Intrinsics;

/**
 * Keeps only the package from each pair, in input order.
 */
final class PackageListExtractor<T, R> implements io.reactivex.h0.o_2 {

    public static final PackageListExtractor INSTANCE = new PackageListExtractor();

    public final List<IssueContentPackage> apply(List<kotlin.l_2<IssueContentPackage, Long>> packagesWithSize) {
        Intrinsics.e(packagesWithSize, "packagesWithSize");
        // The list is presized to the input size; the 10 is only a fallback capacity.
        ArrayList<IssueContentPackage> list = new ArrayList<>(kotlin.w.o_2.q(packagesWithSize, 10));
        Iterator<kotlin.l_2<IssueContentPackage, Long>> it = packagesWithSize.iterator();
        while (it.hasNext()) {
            kotlin.l_2<IssueContentPackage, Long> entry = it.next();
            list.add(entry.c());
        }
        return list;
    }

    @Override
    public Object apply(Object o) {
        return apply((List) o);
    }

}
