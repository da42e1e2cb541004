/*
 * Lazy info message for writing an issue's access time, built from the id only when the logger
 * evaluates it; logged each time updateAccessTimestamp stores a new time.
 */
package com.raltalor.purple.android.kiosk.purple;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UpdateAccessLog extends Lambda<Object> implements Function0<Object> {

    final String issueId;

    @Override
    public final Object invoke() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("updateIssueAccessTimestamp: ");
        stringBuilder.append(issueId);
        return stringBuilder.toString();
    }

    UpdateAccessLog(String str) {
        super(0);
        issueId = str;
    }
}
