/*
 * A FileWatcher that keeps no errors: observeErrors returns an Observable that completes at once
 * with no items, and reportError discards the error after its null check. A single shared instance
 * exists, since the constructor is private.
 */
package com.raltalor.purple.android.app.purple.errors;

import com.raltalor.purple.android.app.filewatch.FileWatcher;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpErrorReporter implements FileWatcher {
    public static final NoOpErrorReporter INSTANCE = new NoOpErrorReporter();

    private NoOpErrorReporter() {
    }

    @Override
    public Observable<FileError> observeErrors() {
        Observable<FileError> empty = Observable.empty();
        Intrinsics.checkNotNullExpressionValue(empty, "Observable.empty()");
        return empty;
    }

    @Override
    public void reportError(FileError fileError) {
        Intrinsics.checkNotNullParameter(fileError, "error");
    }
}
