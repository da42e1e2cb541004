/*
 * Builds the error log text for a failed migration step on demand, as a Kotlin zero-argument
 * function that holds the SQLException and prefixes its message with "Error: ".
 */
package com.raltalor.purple.android.catalog.db;

import android.database.SQLException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SqlErrorLogMessage extends Lambda<Object> implements Function0<Object> {

    final SQLException exception;

    @Override
    public final Object invoke() {
        return "Error: " + exception.getMessage();
    }

    SqlErrorLogMessage(final SQLException exception) {
        super(0);
        this.exception = exception;
    }
}
