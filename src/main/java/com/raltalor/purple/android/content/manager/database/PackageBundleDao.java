/*
 * Data-access contract for bundles, offering lookups by package id and version or by bundle id,
 * with upsert going through the shared insert-or-ignore-then-update helper.
 */
package com.raltalor.purple.android.content.manager.database;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class PackageBundleDao implements BaseDao<PackageBundle> {
    public abstract List<PackageBundle> getByPackageAndVersion(String packageId, int version);

    public abstract PackageBundle getById(String id);

    public void upsert(PackageBundle obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        BaseDao.Upserter.upsert(this, obj);
    }
}
