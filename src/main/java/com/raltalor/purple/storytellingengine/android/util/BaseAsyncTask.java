package com.raltalor.purple.storytellingengine.android.util;

import android.os.AsyncTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private static final Logger logger = LoggerFactory.getLogger(BaseAsyncTask.class);

    // Exception thrown by runTask, handled in onPostExecute.
    private Exception error;

    /**
     * Does the work of the task in the background.
     * @param args The input arguments
     * @return The result, passed to {@link #onSuccess(Object)} if no exception was thrown.
     * @throws Exception if the work fails.
     */
    protected abstract Result runTask(Params... args) throws Exception;

    /**
     * Gets called in the background when the task was interrupted; logs the exception by default.
     * @param e The exception that was caught.
     */
    protected void onInterrupted(Exception e) {
        logError(e);
    }

    /**
     * Gets called on the main thread when runTask threw; logs the exception by default.
     * @param e The exception that was caught.
     */
    protected void onError(Exception e) {
        logError(e);
    }

    /**
     * Logs an error for the given exception.
     */
    protected void logError(Exception e) throws RuntimeException {
        logger.error(e.getMessage(), e);
    }

    /**
     * Gets called if there was no error.
     */
    protected void onSuccess(Result result) {
        // NO-OP
    }

    /**
     * Gets called in all cases after the result was handled; the default implementation is no-op.
     */
    protected void onCleanup() throws RuntimeException {
        // NO-OP
    }

    /**
     * Exceptions never escape; the error is kept for onPostExecute. onInterrupted runs only for
     * InterruptedException, and then on the background thread.
     */
    @Override
    protected final Result doInBackground(Params... args) {
        Result result = null;
        try {
            result = runTask(args);
        } catch (InterruptedException e) {
            error = e;
            onInterrupted(e);
        } catch (Exception e) {
            error = e;
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Result result) {
        try {
            if (error == null) {
                onSuccess(result);
            } else {
                onError(error);
            }
        } finally {
            onCleanup();
        }
    }
}
