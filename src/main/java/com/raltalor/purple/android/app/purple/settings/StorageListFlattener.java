/*
 * Lets flattenAsFlowable split a list of storages into single storages. apply checks that the list
 * is not null and then returns that same list as the Iterable whose items are emitted one by one.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.manager.database.Storage;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class StorageListFlattener<T, R> implements io.reactivex.functions.Function {

    public static final StorageListFlattener INSTANCE = new StorageListFlattener();

    public final Iterable<Storage> flatten(List<Storage> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return (Iterable<Storage>) it;
    }

    @Override
    public Object apply(Object o) {
        List list = (List) o;
        flatten(list);
        return list;
    }

}
