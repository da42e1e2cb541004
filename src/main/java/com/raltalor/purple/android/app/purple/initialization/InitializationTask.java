/*
 * Base for one unit of start-up work. Subclasses implement doExecute and report through its
 * callback; if neither method is called, the phase never moves on. Execute, visible only in this
 * package, passes doExecute a wrapper that forwards both results to the caller's callback.
 */
package com.raltalor.purple.android.app.purple.initialization;

public abstract class InitializationTask {

    public interface TaskCallback {
        void onTaskFailed(final Throwable throwable);

        void onTaskCompleted();
    }

    protected InitializationTask() {
    }

    protected abstract void doExecute(final TaskCallback callback);

    final void execute(final TaskCallback callback) {
        doExecute(new TaskCallback() {
            @Override
            public void onTaskFailed(Throwable throwable) {
                callback.onTaskFailed(throwable);
            }

            @Override
            public void onTaskCompleted() {
                callback.onTaskCompleted();
            }
        });
    }
}
