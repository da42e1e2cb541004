/*
 * Runs as one initialization step: the ContentCatalog is fetched inside a background action, its
 * plugins are attached and registered one after another, and the task callback learns the outcome
 * on the main thread. The provider is not touched in the constructor, so the catalog is built only
 * when the task executes.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;
import com.raltalor.purple.android.presenter2.ContentCatalog;
import com.raltalor.purple.android.presenter2.PresenterPluginBase;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Provider;

/**
 * This {@link InitializationTask} calls {@code onApplicationAttach} on all {@link PresenterPluginBase}
 * instances from the injected {@link ContentCatalog} and registers them as activity lifecycle callbacks.
 */
public class LifecycleCallbacksInitializer extends InitializationTask {

    private final Application application;
    private final Provider<ContentCatalog> callbackListProvider;

    public LifecycleCallbacksInitializer(final Application application,
                                         final Provider<ContentCatalog> callbackListProvider) {
        this.application = application;
        this.callbackListProvider = callbackListProvider;
    }

    @Override
    protected void doExecute(TaskCallback callback) {
        Completable
                .fromAction(() -> {
                    List<PresenterPluginBase> callbacks = callbackListProvider.get().getItems();
                    // Each plugin is attached before it is registered, so it is attached by the
                    // time it gets lifecycle callbacks; if one throws, the later plugins are
                    // skipped, the earlier ones stay registered, and onTaskFailed receives the
                    // error.
                    for (int i = 0, size = callbacks.size(); i < size; i++) {
                        PresenterPluginBase callback1 = callbacks.get(i);
                        callback1.onApplicationAttach(application);
                        application.registerActivityLifecycleCallbacks(callback1);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        callback::onTaskCompleted,
                        callback::onTaskFailed
                );
    }
}
