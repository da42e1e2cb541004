/*
 * Runs a resource update as one step of app initialization. doExecute calls update(true) on the
 * ResourceManager taken from the provider, does the work on the IO scheduler and delivers the
 * outcome on the Android main thread. The task callback is completed on both success and failure,
 * so a failed update does not hold up the steps after it.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;
import com.raltalor.purple.android.app.purple.status.ResourceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@link InitializationTask} which updates the app resource.
 */
public class AppResourceUpdateTask extends InitializationTask {

    private static final Logger logger = LoggerFactory.getLogger(AppResourceUpdateTask.class);

    /**
     * Held as a Provider, so the ResourceManager is looked up only when doExecute runs, once per
     * run.
     */
    private final Provider<ResourceManager> statusManager;

    public AppResourceUpdateTask(Provider<ResourceManager> statusManager) {
        this.statusManager = statusManager;
    }

    @Override
    protected void doExecute(final TaskCallback callback) {
        // Emitted results are only logged. The callback reports the same completion whatever the
        // results were.
        statusManager.get().update(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                result -> logger.debug("Result: {}", result),
                throwable -> {
                    // Passing the throwable as the last argument lets SLF4J log its stack trace
                    // along with the message.
                    logger.warn("Could not update app resource: {}", throwable.getMessage(), throwable);
                    callback.onTaskCompleted();
                },
                callback::onTaskCompleted);
    }
}
