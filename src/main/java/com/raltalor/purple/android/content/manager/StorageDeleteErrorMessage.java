/*
 * A deferred log message naming the info file that could not be deleted. String.valueOf prints a
 * null file as "null" instead of throwing.
 */
package com.raltalor.purple.android.content.manager;

import java.io.File;

final class StorageDeleteErrorMessage extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {

    final File file;

    StorageDeleteErrorMessage(File file) {
        super(0);
        this.file = file;
    }

    @Override
    public final Object invoke() {
        return "Could not delete storage paths json: " + String.valueOf(this.file);
    }
}
