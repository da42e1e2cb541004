/*
 * Adapts a TaskCallback to a one-argument Kotlin function for error handlers such as subscribeBy's
 * onError. Invoke casts its argument to Throwable and forwards it to onTaskFailed, so any other
 * argument type throws ClassCastException.
 */
package com.raltalor.purple.android.app.purple.initialization;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to {@link InitializationTask.TaskCallback#onTaskFailed(Throwable)}.
 */
final class Failed extends FunctionReferenceImpl implements Function1 {
    Failed(InitializationTask.TaskCallback taskCallback) {
        super(1, taskCallback, InitializationTask.TaskCallback.class, "onTaskFailed", "onTaskFailed(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public Object invoke(Object th) {
        invokeFailed((Throwable) th);
        return Unit.INSTANCE;
    }

    public final void invokeFailed(Throwable th) {
        ((InitializationTask.TaskCallback) this.receiver).onTaskFailed(th);
    }
}
