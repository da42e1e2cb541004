/*
 * Turns the permission check into an initialization step: a synchronous checkPermissions() call
 * either throws and fails the task at once, or is followed by notifySuccess, whose callback then
 * completes or fails the task.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.exceptions.PermissionException;
import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

/**
 * Wraps the interaction with the {@link ApplicationComponents} into an initialization task.
 */
public class PermissionInitializer extends InitializationTask {

    private final ApplicationComponents permissionManager;

    public PermissionInitializer(final ApplicationComponents appStatusChecker) {
        this.permissionManager = appStatusChecker;
    }

    @Override
    protected void doExecute(final TaskCallback callback) {
        // Only a PermissionException from either call is caught; any other exception propagates
        // out of doExecute instead of reaching the callback here.
        try {
            permissionManager.checkPermissions();
            permissionManager.notifySuccess(new ApplicationComponents.Callback() {
                @Override
                public void onSuccess() {
                    callback.onTaskCompleted();
                }

                @Override
                public void onFailure(final Exception e) {
                    callback.onTaskFailed(e);
                }
            });

        } catch (PermissionException e) {
            callback.onTaskFailed(e);
        }
    }
}
