package com.raltalor.purple.android.app.purple.initialization;

import com.raltalor.purple.android.app.purple.config.PurpleDynamicConfigManager;

public final class DynamicConfigTask extends InitializationTask {

    private final PurpleDynamicConfigManager configManager;

    public DynamicConfigTask(final PurpleDynamicConfigManager dynamicConfigManager) {
        super();
        this.configManager = dynamicConfigManager;
    }

    /**
     * Waits for the dynamic config and reports both completion and failure to the callback.
     */
    @Override
    protected void doExecute(TaskCallback callback) {
        // The wait runs on a background scheduler, and the result is delivered on the scheduler
        // set by observeOn.
        io.reactivex.Completable completable = configManager.waitForConfig()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Completed onCompleted = new Completed(callback);
        // Subscribes with the error handler first and the completion handler second; the returned
        // disposable is not kept.
        io.reactivex.rxkotlin.SubscribersKt.subscribeBy(completable, new Failed(callback), onCompleted);
    }
}
