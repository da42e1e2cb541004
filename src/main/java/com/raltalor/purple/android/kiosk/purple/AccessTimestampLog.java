/*
 * Lazily builds the log message for an access-time lookup, pairing the issue's id with the
 * timestamp that was read; the text is only assembled when the logger calls invoke.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AccessTimestampLog extends Lambda<Object> implements Function0<Object> {

    final Issue issue;

    final long accessTimestamp;

    @Override
    public final Object invoke() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("getIssueAccessTimestamp(");
        stringBuilder.append(issue.getId());
        stringBuilder.append(") -> ");
        stringBuilder.append(accessTimestamp);
        return stringBuilder.toString();
    }

    /**
     * super(0) declares this a Kotlin function that takes no arguments.
     */
    AccessTimestampLog(Issue issue, long accessTimestamp) {
        super(0);
        this.issue = issue;
        this.accessTimestamp = accessTimestamp;
    }
}
