/*
 * Function that reads the size, the second element, out of a (package, size) pair, so that a
 * sequence of such pairs can be summed into one total byte count.
 */
package com.raltalor.purple.android.app.purple.settings;

import kotlin.jvm.internal.Intrinsics;

final class PackageSizeSelector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final PackageSizeSelector INSTANCE = new PackageSizeSelector();

    PackageSizeSelector() {
        super(1);
    }

    public final long sizeOf(kotlin.Pair<IssueContentPackage, Long> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getSecond();
    }

    @Override
    public Object invoke(Object o) {
        return sizeOf((kotlin.Pair) o);
    }

}
