/*
 * Builds log text lazily: invoke, a no-argument Kotlin function, returns "Error: " followed by the
 * held exception's message.
 */
package com.raltalor.purple.android.catalog.db;

import android.database.SQLException;

import kotlin.jvm.internal.Lambda;

final class ErrorMessage extends Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    final SQLException exception;

    ErrorMessage(SQLException exc) {
        super(0);
        this.exception = exc;
    }

    @Override
    public final Object invoke() {
        return "Error: " + this.exception.getMessage();
    }
}
