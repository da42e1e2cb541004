package com.raltalor.purple.android.app.purple.initialization;

import kotlin.t;
import kotlin.z.d.j_2;

/**
 * Function reference to {@link InitializationTask.TaskCallback#onTaskCompleted()}.
 */
final class Completed extends j_2 implements kotlin.z.c.a {
    /**
     * Arity 0: calls onTaskCompleted on the wrapped callback and returns kotlin Unit.
     */
    Completed(InitializationTask.TaskCallback taskCallback) {
        super(0, taskCallback, InitializationTask.TaskCallback.class, "onTaskCompleted", "onTaskCompleted()V", 0);
    }

    @Override
    public Object b() {
        invokeCompleted();
        return t.a;
    }

    public final void invokeCompleted() {
        ((InitializationTask.TaskCallback) this.Z).onTaskCompleted();
    }
}
