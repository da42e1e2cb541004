/*
 * Single-argument function that turns a File into its length in bytes, so the lengths can be
 * summed into a package size. File.length returns 0 for a path that does not exist.
 */
package com.raltalor.purple.android.app.purple.settings;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

final class FileLengthMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final FileLengthMapper INSTANCE = new FileLengthMapper();

    FileLengthMapper() {
        super(1);
    }

    public final long fileLength(File it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.length();
    }

    @Override
    public Object invoke(Object o) {
        return fileLength((File) o);
    }

}
