/*
 * Creates catalog synchronization workers when KioskWorkerFactory delegates to it. Each
 * createWorker call asks the provider for a synchronizer, so whether workers share one depends on
 * that provider's scope.
 */
package com.raltalor.purple.android.app.purple.kiosk.catalog;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import javax.inject.Provider;

public final class CatalogWorkerFactory implements ChildWorkerFactory {
    private final Provider<CatalogSynchronizer> synchronizer;

    public CatalogWorkerFactory(Provider<CatalogSynchronizer> synchronizer) {
        this.synchronizer = synchronizer;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, WorkerParameters parameters) {
        return new CatalogSynchronizationWorker(appContext, parameters, synchronizer.get());
    }

}
