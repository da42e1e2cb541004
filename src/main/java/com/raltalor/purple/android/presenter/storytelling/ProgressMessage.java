/*
 * Supplies the fixed debug text logged when progress is shown; one shared INSTANCE serves every
 * call because the lambda captures no state.
 */
package com.raltalor.purple.android.presenter.storytelling;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProgressMessage extends Lambda<Object> implements Function0<Object> {

    public static final ProgressMessage INSTANCE = new ProgressMessage();

    ProgressMessage() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return "showProgress";
    }
}
