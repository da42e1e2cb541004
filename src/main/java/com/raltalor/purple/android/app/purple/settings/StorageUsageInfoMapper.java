/*
 * Builds a StorageUsageInfo for one storage from its list of sized packages. Total and usable
 * space come from the storage, the package count is the list size, and the used bytes are the sum
 * of the package sizes.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.manager.database.Storage;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class StorageUsageInfoMapper<T, R> implements io.reactivex.functions.Function {

    final Boolean available;

    final Storage storage;

    StorageUsageInfoMapper(Storage storage, Boolean available) {
        this.storage = storage;
        this.available = available;
    }

    public final StorageUsageInfo apply(List<kotlin.Pair<IssueContentPackage, Long>> packagesWithSize) {
        Intrinsics.checkNotNullParameter(packagesWithSize, "packagesWithSize");
        // For packages of 100 and 300 bytes, the info gets a count of 2 and 400 bytes. An empty
        // list gives a count of 0 and 0 bytes. The availability flag is copied through unchanged.
        return new StorageUsageInfo(this.storage, this.storage.getTotalSpace(), this.storage.getUsableSpace(),
                packagesWithSize.size(), kotlin.sequences.SequencesKt.sumOfLong(kotlin.sequences.SequencesKt.map(kotlin.collections.CollectionsKt.asSequence(packagesWithSize), PackageSizeSelector.INSTANCE)), available);
    }

    @Override
    public Object apply(Object o) {
        return apply((List) o);
    }

}
