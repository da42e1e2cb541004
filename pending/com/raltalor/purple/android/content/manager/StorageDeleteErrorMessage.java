package com.raltalor.purple.android.content.manager;

import java.io.File;

/**
 * Lazily built log message for an info.json that could not be deleted.
 */
final class StorageDeleteErrorMessage extends kotlin.z.d.m_2<Object> implements kotlin.z.c.a<Object> {

    final File file;

    StorageDeleteErrorMessage(File file) {
        super(0);
        this.file = file;
    }

    @Override
    public final Object b() {
        return "Could not delete storage paths json: " + String.valueOf(this.file);
    }
}
