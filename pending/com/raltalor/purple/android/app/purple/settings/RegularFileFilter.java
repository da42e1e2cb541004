package com.raltalor.purple.android.app.purple.settings;

import java.io.File;

import kotlin.z.d.Intrinsics;

/**
 * Accepts only regular files, so directories are not counted in sizes.
 */
final class RegularFileFilter extends kotlin.z.d.m_2 implements kotlin.z.c.l_2 {

    public static final RegularFileFilter INSTANCE = new RegularFileFilter();

    RegularFileFilter() {
        super(1);
    }

    public final boolean isRegularFile(File it) {
        Intrinsics.e(it, "it");
        return it.isFile();
    }

    @Override
    public Object invoke(Object o) {
        return isRegularFile((File) o);
    }

}
