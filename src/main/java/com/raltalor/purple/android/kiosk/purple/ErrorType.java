package com.raltalor.purple.android.kiosk.purple;

/**
 * Why a kiosk synchronization failed: no network, a failed server response, or anything else.
 */
public enum ErrorType {
    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal() values.
     */
    NO_CONNECTION,
    RESPONSE_FAILED,
    OTHER
}
