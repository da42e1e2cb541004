package com.raltalor.purple.android.catalog.db;

import android.database.SQLException;

import kotlin.z.d.m_2;

/**
 * Builds the log text lazily, and only when the message is asked for, as "Error: " followed by the
 * exception message.
 */
final class ErrorMessage extends m_2<Object> implements kotlin.z.c.a<Object> {
    final SQLException exception;

    ErrorMessage(SQLException exc) {
        super(0);
        this.exception = exc;
    }

    @Override
    public final Object b() {
        return "Error: " + this.exception.getMessage();
    }
}
