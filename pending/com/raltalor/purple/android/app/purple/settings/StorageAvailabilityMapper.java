package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.manager.database.Storage;

import kotlin.z.d.Intrinsics;

/**
 * Pairs the captured storage with its availability result.
 */
final class StorageAvailabilityMapper<T, R> implements io.reactivex.h0.o_2<Boolean, kotlin.l_2<? extends Storage, ? extends Boolean>> {

    final Storage storage;

    StorageAvailabilityMapper(Storage storage) {
        this.storage = storage;
    }

    @Override
    public final kotlin.l_2<Storage, Boolean> apply(Boolean it) {
        Intrinsics.e(it, "it");
        return kotlin.r.a(storage, it);
    }

}
