/*
 * Supplies the fixed debug message that reportError logs when it pushes an error straight to live
 * observers. A single shared instance serves all calls.
 */
package com.raltalor.purple.android.app.purple.errors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PublishLog extends Lambda<Object> implements Function0<Object> {
    public static final PublishLog INSTANCE = new PublishLog();

    PublishLog() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "reportError -> publish";
    }
}
