package com.raltalor.purple.android.commons.network;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A request failed on the network level; the cause holds the original error.
 */
public class NetworkException extends IOException {

    public NetworkException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Both the message and the cause are null.
     */
    public NetworkException() {
        this(null, null);
    }

    // Bit 1 of mask selects a null message, bit 2 a null cause.
    public NetworkException(final String message, final Throwable cause, final int mask, final DefaultConstructorMarker marker) {
        // For example, mask 2 keeps the message and drops the cause, and mask 3 drops both.
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cause);
    }
}
