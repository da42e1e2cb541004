package com.raltalor.purple.android.app.purple.kiosk.catalog;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Background work that synchronizes the catalog. A failed synchronization is logged and the work
 * is retried later by WorkManager; the stored catalog stays as the last successful run left it.
 */
public final class CatalogSynchronizationWorker extends Worker {
    private static final String TAG = "CatalogSyncWorker";

    private final CatalogSynchronizer synchronizer;

    public CatalogSynchronizationWorker(@NonNull Context appContext, @NonNull WorkerParameters parameters,
            @NonNull CatalogSynchronizer synchronizer) {
        super(appContext, parameters);
        this.synchronizer = synchronizer;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            synchronizer.synchronize();
            return Result.success();
        } catch (RuntimeException e) {
            Log.w(TAG, "Catalog synchronization failed", e);
            // Retry hands the next attempt to WorkManager under the work's backoff policy.
            return Result.retry();
        }
    }
}
