/*
 * Runs the app initializer as one initialization step, doing the work on the IO scheduler and
 * reporting to the task callback on the Android main thread.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Provider;

public class AppInitStep extends InitializationTask {
    private final Provider<AppInitializer> appInitializer;

    public AppInitStep(Provider<AppInitializer> appInitializerProvider) {
        this.appInitializer = appInitializerProvider;
    }

    @Override
    protected void doExecute(TaskCallback callback) {
        // A fresh initializer is fetched from the provider on each execution. Errors are wrapped
        // in a new Exception whose cause is the original throwable.
        this.appInitializer.get().init().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onTaskCompleted, e -> callback.onTaskFailed(new Exception(e)));
    }
}
