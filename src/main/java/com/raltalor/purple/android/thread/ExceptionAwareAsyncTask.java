package com.raltalor.purple.android.thread;

import android.os.AsyncTask;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Abstract subclass of an AsyncTask adds error handling and simplifies the usage by separating
 * the work part [doInBackground] into its own [call] function similar to a [Callable].
 * results are returned to the [AsyncTask]s result function [onPostExecute]
 * which is reachable as [ExceptionAwareAsyncTask#onResult].
 * Use it by overwriting [#onResult()] and optionally [#onFinished()]
 * which is called after [onResult].
 *
 * Other then that we have the [logger] and can use the [#logError(Exception)] function
 */
public abstract class ExceptionAwareAsyncTask<Progress, Result> extends AsyncTask<Void, Progress, Result> implements Callable<Result> {
    private static final Logger logger = LoggerFactory.getLogger(ExceptionAwareAsyncTask.class);

    private Exception error;

    /**
     * Final so that every subclass goes through call() and its errors are kept for onPostExecute.
     */
    @Override
    protected final Result doInBackground(Void... params) {
        try {
            return call();
        } catch (InterruptedException e) {
            this.error = e;
            onInterrupted(e);
            // Returns null on error; onPostExecute reads the stored error and never passes this
            // null to onResult.
            return null;
        } catch (Exception e2) {
            this.error = e2;
            return null;
        }
    }


    protected void logError(Exception error) {
        logger.error(error.getMessage(), error);
    }


    protected void onFinished() {
        // Template method for subclasses to allow post processing
    }

    protected void onInterrupted(Exception error) {
        logError(error);
    }

    protected void onResult(Result pResult) {
        // Template method for subclasses to allow to react on the result value.
    }

    /**
     * Runs on the main thread. onFinished runs in every case, even when onResult throws.
     */
    @Override
    protected final void onPostExecute(Result result) {
        try {
            if (this.error == null) {
                onResult(result);
            } else {
                // A stored InterruptedException reaches this line as well, so the default hooks
                // log it twice.
                logError(this.error);
            }
        } finally {
            onFinished();
        }
    }
}
