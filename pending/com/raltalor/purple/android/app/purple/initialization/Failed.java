package com.raltalor.purple.android.app.purple.initialization;

import kotlin.t;
import kotlin.z.c.l_2;
import kotlin.z.d.j_2;

/**
 * Function reference to {@link InitializationTask.TaskCallback#onTaskFailed(Throwable)}.
 */
final class Failed extends j_2 implements l_2 {
    /**
     * Arity 1: the argument is cast to Throwable and passed to onTaskFailed; a value of any other
     * type throws ClassCastException.
     */
    Failed(InitializationTask.TaskCallback taskCallback) {
        super(1, taskCallback, InitializationTask.TaskCallback.class, "onTaskFailed", "onTaskFailed(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public Object invoke(Object th) {
        invokeFailed((Throwable) th);
        return t.a;
    }

    public final void invokeFailed(Throwable th) {
        ((InitializationTask.TaskCallback) this.Z).onTaskFailed(th);
    }
}
