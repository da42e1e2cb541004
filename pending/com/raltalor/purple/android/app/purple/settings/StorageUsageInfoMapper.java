package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.manager.database.Storage;

import java.util.List;

import kotlin.z.d.Intrinsics;

/**
 * Builds the usage summary for one storage: total and usable space, package count and summed
 * package bytes.
 */
final class StorageUsageInfoMapper<T, R> implements io.reactivex.h0.o_2 {

    final Boolean available;

    final Storage storage;

    StorageUsageInfoMapper(Storage storage, Boolean available) {
        this.storage = storage;
        this.available = available;
    }

    public final StorageUsageInfo apply(List<kotlin.l_2<IssueContentPackage, Long>> packagesWithSize) {
        Intrinsics.e(packagesWithSize, "packagesWithSize");
        // Example: packages of 100 and 250 bytes give a count of 2 and a total of 350; an empty
        // list gives 0 and 0.
        return new StorageUsageInfo(this.storage, this.storage.getTotalSpace(), this.storage.getUsableSpace(),
                packagesWithSize.size(), kotlin.d0.k_2.A(kotlin.d0.k_2.v(kotlin.w.o_2.L(packagesWithSize), PackageSizeSelector.INSTANCE)), available);
    }

    @Override
    public Object apply(Object o) {
        return apply((List) o);
    }

}
