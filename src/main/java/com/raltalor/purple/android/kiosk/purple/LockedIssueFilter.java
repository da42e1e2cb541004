/*
 * Keeps only catalog issues flagged isDeleteOnLogout. In refreshActions this decides which issues
 * are logged and passed to setIssueAction; all others are dropped.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class LockedIssueFilter<T> implements Predicate<CatalogIssue> {
    public static final LockedIssueFilter INSTANCE = new LockedIssueFilter<>();

    @Override
    public final boolean test(CatalogIssue it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.isDeleteOnLogout();
    }
}
