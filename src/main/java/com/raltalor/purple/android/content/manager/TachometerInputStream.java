/*
 * Counts bytes for a Tachometer as a buffered stream is read, passing each bulk read's result to
 * addBytes.
 */
package com.raltalor.purple.android.content.manager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that reports every chunk read to a {@link Tachometer}.
 */
public final class TachometerInputStream extends BufferedInputStream {
    private final Tachometer tachometer;

    public TachometerInputStream(final InputStream input, final Tachometer tachometer) {
        super(input);
        this.tachometer = tachometer;
    }

    private final void reportBytesRead(final int n) {
        // XOR with true negates the test, so every result except -1 is reported. A 0 is not
        // counted by addBytes but can still trigger a progress report there.
        if ((n == -1) ^ true) {
            this.tachometer.addBytes(n);
        }
    }

    @Override
    public synchronized int read(final byte[] b, final int off, final int length) throws IOException {
        final int read = super.read(b, off, length);
        this.reportBytesRead(read);
        return read;
    }
}
