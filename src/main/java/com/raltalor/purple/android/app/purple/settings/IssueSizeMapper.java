/*
 * Exposes a single shared Kotlin function object that maps an (issue package, size) pair to its
 * size as a long.
 */
package com.raltalor.purple.android.app.purple.settings;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IssueSizeMapper extends Lambda implements Function1 {
    public static final IssueSizeMapper INSTANCE = new IssueSizeMapper();

    IssueSizeMapper() {
        super(1);
    }

    public final long toSize(Pair<IssueContentPackage, Long> pair) {
        Intrinsics.checkNotNullParameter(pair, "it");
        // Reads the Long in the pair's second slot and unboxes it.
        return ((Number) pair.getSecond()).longValue();
    }

    @Override
    public Object invoke(Object obj) {
        // Casts the raw argument to Pair, and the long result is boxed back to Long.
        return toSize((Pair) obj);
    }
}
