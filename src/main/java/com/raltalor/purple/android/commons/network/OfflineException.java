package com.raltalor.purple.android.commons.network;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The device has no network connection.
 */
public class OfflineException extends IOException {

    public OfflineException(final String message) {
        super(message);
    }

    /**
     * The message is null.
     */
    public OfflineException() {
        this(null);
    }

    // Bit 1 of mask selects a null message.
    public OfflineException(final String message, final int mask, final DefaultConstructorMarker marker) {
        // Mask 0 keeps the message; masks 1 and 3 drop it.
        this((mask & 1) != 0 ? null : message);
    }
}
