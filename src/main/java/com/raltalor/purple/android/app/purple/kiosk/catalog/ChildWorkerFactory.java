package com.raltalor.purple.android.app.purple.kiosk.catalog;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Builds the worker of one worker class; KioskWorkerFactory picks the child factory by the class
 * name that WorkManager asks for.
 */
public interface ChildWorkerFactory {
    /**
     * WorkManager expects a fresh worker instance on every call.
     */
    ListenableWorker createWorker(Context appContext, WorkerParameters parameters);
}
