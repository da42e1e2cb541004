/*
 * Picks the WorkManager child factory for a requested worker class name from a map keyed by worker
 * class. createWorker loads the named class, takes the first key it is assignable from, and
 * delegates to that entry's child factory. An unknown name or a missing provider raises
 * IllegalArgumentException, while an unloadable name rethrows ClassNotFoundException unchecked.
 */
package com.raltalor.purple.android.app.purple.kiosk.catalog;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

public final class KioskWorkerFactory extends WorkerFactory {
    private final Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerFactories;

    public KioskWorkerFactory(Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerFactories) {
        this.workerFactories = workerFactories;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        Map.Entry<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> entry = null;

        try {
            for (Map.Entry<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> entry2 : this.workerFactories.entrySet()) {
                // Runs once per entry until a match is found. With an empty map it never runs, so
                // even an unloadable name ends in IllegalArgumentException.
                Class<?> clz = Class.forName(workerClassName);
                // The check runs from the named class to the key, so a supertype name matches any
                // subtype key, and when several keys match, iteration order decides.
                if (clz.isAssignableFrom(entry2.getKey())) {
                    entry = entry2;
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            // The declared return type lets this be written as a throw statement, but sneakyThrow
            // itself always throws.
            throw sneakyThrow(e);
        }

        if (entry != null) {
            final Provider<ChildWorkerFactory> provider = entry.getValue();
            if (provider != null) {
                return provider.get().createWorker(appContext, workerParameters);
            }
        }

        throw new IllegalArgumentException("unknown worker class name: " + workerClassName);
    }

    // Lets a checked exception propagate unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
