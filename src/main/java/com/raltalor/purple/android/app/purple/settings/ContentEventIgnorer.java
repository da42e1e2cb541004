/*
 * Reduces each storage event to the shared Unit value after a null check, so that download events
 * only signal that something happened once they are merged into the storage-usage refresh trigger.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.StorageRepository;

import kotlin.jvm.internal.Intrinsics;

final class ContentEventIgnorer<T, R> implements io.reactivex.functions.Function {

    public static final ContentEventIgnorer INSTANCE = new ContentEventIgnorer();

    public final void ignore(StorageRepository.StorageEvent it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object apply(Object o) {
        ignore((StorageRepository.StorageEvent) o);
        return kotlin.Unit.INSTANCE;
    }

}
