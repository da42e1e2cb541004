/*
 * Initialization step that reads the first app status response and, when its code is OK, stores
 * the contained app config before reporting completion. The status is fetched on the IO scheduler
 * and handled on the main thread.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.initialization.InitializationTask;
import com.raltalor.purple.android.app.purple.status.AppGuardResponseCode;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DynamicConfigInitStep extends InitializationTask {
    private static final Logger LOG = LoggerFactory.getLogger(DynamicConfigInitStep.class);
    private final Provider<AppStatusManager> appStatusProvider;
    private final Provider<AppConfig> configProvider;

    public DynamicConfigInitStep(Provider<AppStatusManager> statusManagerProvider, Provider<AppConfig> configProvider) {
        this.appStatusProvider = statusManagerProvider;
        this.configProvider = configProvider;
    }

    @Override
    protected void doExecute(InitializationTask.TaskCallback callback) {
        // take(1) ends the subscription after the first response, so later status updates do not
        // touch the config here.
        this.appStatusProvider.get().getStatusStream().take(1L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // A non-OK code leaves the config as it was and still completes the step.
            if (response.getCode() == AppGuardResponseCode.OK) {
                this.configProvider.get().setConfig(response.getAppConfig());
            }
            callback.onTaskCompleted();
        }, e -> {
            // Errors are logged with their stack trace before the step is failed.
            LOG.warn("Could not init dynamic app config: {}", e.getMessage(), e);
            callback.onTaskFailed(e);
        });
    }
}
