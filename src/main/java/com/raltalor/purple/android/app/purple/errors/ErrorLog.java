/*
 * Builds, on demand, the debug message that reportError logs first for every error, before it
 * decides between publishing and keeping the error. The error is captured at construction, and a
 * null error prints as "null".
 */
package com.raltalor.purple.android.app.purple.errors;

import com.raltalor.purple.android.app.filewatch.FileWatcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ErrorLog extends Lambda<Object> implements Function0<Object> {
    final FileWatcher.FileError $error;

    ErrorLog(FileWatcher.FileError fileError) {
        super(0);
        this.$error = fileError;
    }

    @Override
    public final Object invoke() {
        return "reportError[error=" + String.valueOf(this.$error) + "]";
    }
}
