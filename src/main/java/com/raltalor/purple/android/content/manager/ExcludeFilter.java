/*
 * A singleton one-argument Kotlin function that keeps a package bundle only when isPkar reports
 * false. invoke boxes the result of accept so the object can act as the filter predicate for the
 * assets sequence.
 */
package com.raltalor.purple.android.content.manager;

import kotlin.jvm.internal.Intrinsics;
import com.raltalor.purple.android.content.manager.database.PackageBundle;
import com.raltalor.purple.android.content.manager.database.ContentFilesKt;

final class ExcludeFilter extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<PackageBundle, Boolean> {

    public static final ExcludeFilter INSTANCE = new ExcludeFilter();

    ExcludeFilter() {
        super(1);
    }

    public final boolean accept(PackageBundle packageBundle) {
        Intrinsics.checkNotNullParameter(packageBundle, "it");
        return !ContentFilesKt.isPkar(packageBundle);
    }

    @Override
    public Boolean invoke(PackageBundle packageBundle) {
        return Boolean.valueOf(accept(packageBundle));
    }
}
