/*
 * Supplies the fixed log text for the start of the preview_issues table rebuild as a zero-argument
 * function, shared through one instance.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MigratePreviewIssuesTableMessage extends Lambda<Object> implements Function0<Object> {
    public static final MigratePreviewIssuesTableMessage INSTANCE = new MigratePreviewIssuesTableMessage();

    MigratePreviewIssuesTableMessage() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "migratePreviewIssuesTable";
    }
}
