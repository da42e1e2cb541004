/*
 * Supplies the fixed debug message that reportError logs when it stores an error in the backlog.
 * One shared instance serves every call, and the logger asks for the text only when it needs it.
 */
package com.raltalor.purple.android.app.purple.errors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BacklogLog extends Lambda<Object> implements Function0<Object> {
    public static final BacklogLog INSTANCE = new BacklogLog();

    BacklogLog() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "reportError -> backlog";
    }
}
