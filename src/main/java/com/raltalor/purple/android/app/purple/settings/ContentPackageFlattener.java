/*
 * Lets flattenAsFlowable split a list of content packages into single packages. apply checks that
 * the list is not null and then returns that same list as the Iterable whose items are emitted one
 * by one.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.manager.database.ContentPackage;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class ContentPackageFlattener<T, R> implements io.reactivex.functions.Function {

    public static final ContentPackageFlattener INSTANCE = new ContentPackageFlattener();

    public final Iterable<ContentPackage> flatten(List<ContentPackage> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return (Iterable<ContentPackage>) it;
    }

    @Override
    public Object apply(Object o) {
        List list = (List) o;
        flatten(list);
        return list;
    }
}
