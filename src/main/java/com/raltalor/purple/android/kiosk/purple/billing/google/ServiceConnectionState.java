package com.raltalor.purple.android.kiosk.purple.billing.google;

/**
 * Connection state of the billing client. UNAVAILABLE means the store answered that billing is not
 * available on this device.
 */
public enum ServiceConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    /**
     * Unlike DISCONNECTED, the store did answer, and the answer was that billing is unavailable.
     */
    UNAVAILABLE
}
