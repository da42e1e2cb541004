/*
 * Holds the log text for a locked issue as a Function0, so the logger can build it on demand: the
 * prefix followed by String.valueOf(issue), which gives "null" for a null issue.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LockedDeleteLogMessage extends Lambda<Object> implements Function0<Object> {
    final CatalogIssue issue;

    @Override
    public final Object invoke() {
        return "Deleting locked content: " + String.valueOf(this.issue);
    }

    LockedDeleteLogMessage(CatalogIssue issue) {
        // An arity of 0 declares that invoke takes no arguments.
        super(0);
        this.issue = issue;
    }
}
