package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;
import com.raltalor.purple.android.app.purple.status.AppGuardResponse;
import com.raltalor.purple.android.app.purple.status.AppGuardResponseCode;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;

import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@link InitializationTask} which checks the status of the installed app and reports an
 * {@link AppStatusInitializationFailedException} if the app guard response is not OK.
 */
public class InitializeAppStatusTask extends InitializationTask {

    /**
     * Delivers the result on the main thread after checking the status on a background scheduler.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(InitializeAppStatusTask.class);

    /**
     * Provider, so the manager is fetched only when the task runs.
     */
    private final Provider<AppStatusManager> appStatusProvider;

    public InitializeAppStatusTask(Provider<AppStatusManager> appStatusProvider) {
        this.appStatusProvider = appStatusProvider;
    }

    /**
     * @param callback the callback object this method must call depending on the result of the
     *                 status evaluation
     */
    @Override
    protected void doExecute(final TaskCallback callback) {
        // A failing check is logged and reported to the callback as a task failure.
        appStatusProvider.get().checkStatus()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LOGGER.debug("onAppGuardResponse[response={}]", response);
                    // Any code other than OK fails initialization, with the response attached.
                    if (response.getCode() == AppGuardResponseCode.OK) {
                        callback.onTaskCompleted();
                    } else {
                        callback.onTaskFailed(new AppStatusInitializationFailedException(response));
                    }
                }, throwable -> {
                    LOGGER.warn("Could not check app status: {}", throwable.getMessage(), throwable);
                    callback.onTaskFailed(throwable instanceof Exception
                            ? (Exception) throwable : new Exception(throwable));
                });
    }

    public static class AppStatusInitializationFailedException extends Exception {

        private static final long serialVersionUID = -3963230552087059565L;

        private final AppGuardResponse response;

        /**
         * The message includes the response's toString.
         */
        AppStatusInitializationFailedException(AppGuardResponse response) {
            super("Response " + response);
            this.response = response;
        }

        public AppGuardResponse getResponse() {
            return response;
        }
    }
}
