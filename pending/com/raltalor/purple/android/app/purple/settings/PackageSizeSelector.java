package com.raltalor.purple.android.app.purple.settings;

import kotlin.z.d.Intrinsics;

/**
 * Extracts the byte size from a (package, size) pair.
 */
final class PackageSizeSelector extends kotlin.z.d.m_2 implements kotlin.z.c.l_2 {

    public static final PackageSizeSelector INSTANCE = new PackageSizeSelector();

    PackageSizeSelector() {
        super(1);
    }

    public final long sizeOf(kotlin.l_2<IssueContentPackage, Long> it) {
        Intrinsics.e(it, "it");
        return it.d();
    }

    @Override
    public Object invoke(Object o) {
        return sizeOf((kotlin.l_2) o);
    }

}
