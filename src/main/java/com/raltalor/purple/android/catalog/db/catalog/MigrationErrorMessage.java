/*
 * Builds the migration error log line from the SQLException it holds, only when invoke is called.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import android.database.SQLException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MigrationErrorMessage extends Lambda<Object> implements Function0<Object> {
    MigrationErrorMessage(SQLException sQLException) {
        super(0);
        this.exception = sQLException;
    }

    final SQLException exception;

    @Override
    public final Object invoke() {
        // A null exception message gives the text "Error: null".
        return "Error: " + exception.getMessage();
    }
}
