/*
 * Deferred log message for a failed migration: no text is formatted until invoke() is called.
 */
package com.raltalor.purple.android.catalog.db;

import android.database.SQLException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MigrationErrorMessage extends Lambda<Object> implements Function0<Object> {
    final SQLException exception;

    MigrationErrorMessage(SQLException exception) {
        super(0);
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        // A null exception message yields the text "Error: null".
        return "Error: " + this.exception.getMessage();
    }
}
