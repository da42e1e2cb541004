/*
 * Contract for building a WorkManager ListenableWorker from the application context and that
 * worker's parameters.
 */
package com.raltalor.purple.android.app.purple.kiosk.catalog;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface CatalogWorkerFactory2 {
    public ListenableWorker createWorker(Context appContext,
                                         WorkerParameters workerParameters);
}
