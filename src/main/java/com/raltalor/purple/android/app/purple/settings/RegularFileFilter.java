/*
 * Predicate over File used while walking a package folder. It keeps regular files and drops
 * directories, so that only file lengths are summed.
 */
package com.raltalor.purple.android.app.purple.settings;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

final class RegularFileFilter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final RegularFileFilter INSTANCE = new RegularFileFilter();

    RegularFileFilter() {
        super(1);
    }

    public final boolean isRegularFile(File it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.isFile();
    }

    @Override
    public Object invoke(Object o) {
        return isRegularFile((File) o);
    }

}
