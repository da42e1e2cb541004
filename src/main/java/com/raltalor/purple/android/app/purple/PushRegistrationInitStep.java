/*
 * Initialization step that registers the notification push listener with the push manager and then
 * reports success at once.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;
import com.raltalor.purple.android.app.purple.push.NotificationPushListener;
import com.raltalor.purple.android.app.push.PushManager;

import javax.inject.Provider;

public class PushRegistrationInitStep extends InitializationTask {
    private final Provider<PushManager> pushManager;
    private final NotificationPushListener pushListener;

    public PushRegistrationInitStep(Provider<PushManager> pushManagerProvider, NotificationPushListener pushListener) {
        this.pushManager = pushManagerProvider;
        this.pushListener = pushListener;
    }

    @Override
    protected void doExecute(InitializationTask.TaskCallback callback) {
        // Runs synchronously on the calling thread. If registration throws, completion is never
        // reported, and the same listener instance is registered on every execution.
        this.pushManager.get().registerPushListener(this.pushListener);
        callback.onTaskCompleted();
    }
}
