/*
 * Lazy debug message naming an issue about to be acted on by cleanup; the issue is appended
 * through its toString, so the text depends on how Issue renders itself.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DeletingIssueLog extends Lambda<Object> implements Function0<Object> {


    final Issue issue;

    @Override
    public final Object invoke() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Deleting issue ");
        stringBuilder.append(issue);
        return stringBuilder.toString();
    }

    DeletingIssueLog(Issue issue) {
        super(0);
        this.issue = issue;
    }
}
