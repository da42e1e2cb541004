/*
 * Adapts a list of content packages to an Iterable so flattenAsFlowable can emit them one at a
 * time; the same list object is returned, in its own order.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.content.manager.database.ContentPackage;

import io.reactivex.functions.Function;

import java.util.List;

final class DatabaseToIterableMapper<T, R> implements Function<List<? extends ContentPackage>, Iterable<? extends ContentPackage>> {

    public static final DatabaseToIterableMapper INSTANCE = new DatabaseToIterableMapper();

    @Override
    public Iterable<? extends ContentPackage> apply(List<? extends ContentPackage> contents) {
        return toIterable(contents);
    }

    public final Iterable<? extends ContentPackage> toIterable(List<? extends ContentPackage> contents) {
        return contents;
    }
}
