/*
 * Acts as the side-effect step in PurpleKioskController.refreshActions: it logs each catalog issue
 * that passed LockedIssueFilter through the controller companion's logger, using a lazily built
 * message.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue;

import io.reactivex.functions.Consumer;

final class DeleteLockedIssueAction<T> implements Consumer<CatalogIssue> {
    public static final DeleteLockedIssueAction INSTANCE = new DeleteLockedIssueAction<>();

    @Override
    public final void accept(CatalogIssue it) {
        PurpleKioskController.Companion.getLogger().info(new LockedDeleteLogMessage(it));
    }
}
