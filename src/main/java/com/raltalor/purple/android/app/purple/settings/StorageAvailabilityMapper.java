/*
 * Tags an availability flag with the storage it was checked for. It turns a Boolean into a
 * (storage, available) pair, so later steps know which storage the flag belongs to.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.manager.database.Storage;

import kotlin.jvm.internal.Intrinsics;

final class StorageAvailabilityMapper<T, R> implements io.reactivex.functions.Function<Boolean, kotlin.Pair<? extends Storage, ? extends Boolean>> {

    final Storage storage;

    StorageAvailabilityMapper(Storage storage) {
        this.storage = storage;
    }

    @Override
    public final kotlin.Pair<Storage, Boolean> apply(Boolean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return kotlin.TuplesKt.to(storage, it);
    }

}
