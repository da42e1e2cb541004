/*
 * Holds the outcome of one resource update: a null exception means success and a non-null one
 * means failure, so isSuccess only tests for null.
 */
package com.raltalor.purple.android.app.purple.status;

import com.google.common.base.Preconditions;

public class ResourceUpdateResult {

    private final Exception exception;

    private ResourceUpdateResult(final Exception exception) {
        this.exception = exception;
    }

    public static ResourceUpdateResult failure(final Exception exception) {
        // Rejecting null keeps a failure from reading as success.
        Preconditions.checkNotNull(exception);
        return new ResourceUpdateResult(exception);
    }

    public static ResourceUpdateResult success() {
        return new ResourceUpdateResult(null);
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSuccess() {
        return exception == null;
    }

    @Override
    public String toString() {
        return String.format("ResourceUpdateResult{mException=%s}", exception);
    }

}
