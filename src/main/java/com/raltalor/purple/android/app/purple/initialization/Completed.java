/*
 * Adapts a TaskCallback to a Kotlin no-argument function, so Kotlin APIs such as RxKotlin's
 * subscribeBy can signal completion. Invoke forwards to onTaskCompleted on the bound callback and
 * returns Unit.
 */
package com.raltalor.purple.android.app.purple.initialization;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to {@link InitializationTask.TaskCallback#onTaskCompleted()}.
 */
final class Completed extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    Completed(InitializationTask.TaskCallback taskCallback) {
        super(0, taskCallback, InitializationTask.TaskCallback.class, "onTaskCompleted", "onTaskCompleted()V", 0);
    }

    @Override
    public Object invoke() {
        invokeCompleted();
        return Unit.INSTANCE;
    }

    public final void invokeCompleted() {
        ((InitializationTask.TaskCallback) this.receiver).onTaskCompleted();
    }
}
