/*
 * Supplies the fixed text "Deletion complete" as a lazily built debug message; one shared INSTANCE
 * suffices because it holds no state.
 */
package com.raltalor.purple.android.app.purple.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CompletionLogMessage extends Lambda<Object> implements Function0<Object> {
    public static final CompletionLogMessage INSTANCE = new CompletionLogMessage();

    CompletionLogMessage() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "Deletion complete";
    }
}
