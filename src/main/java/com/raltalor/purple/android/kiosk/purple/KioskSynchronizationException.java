package com.raltalor.purple.android.kiosk.purple;

/**
 * Raised when a kiosk synchronization fails; it carries the original failure as its cause.
 */
public class KioskSynchronizationException extends RuntimeException {

    /**
     * The message becomes cause.toString(), or null when the cause is null.
     */
    public KioskSynchronizationException(Throwable cause) {
        super(cause);
    }
}
