package com.raltalor.purple.android.content.manager;

/**
 * Lazily built log message for a storage that failed to initialise.
 */
final class StorageInitErrorMessage extends kotlin.z.d.m_2<Object> implements kotlin.z.c.a<Object> {

    final Exception exception;

    StorageInitErrorMessage(Exception exc) {
        super(0);
        this.exception = exc;
    }

    @Override
    public final Object b() {
        return "Could not init external files dir: " + this.exception.getMessage();
    }
}
