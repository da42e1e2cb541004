package com.raltalor.purple.android.catalog.graphql;

/**
 * Kind of a catalog publication handed to the JavaScript bridge: a kiosk of issues or a channel.
 */
public enum PublicationType {
    /**
     * These two constants are the only kinds of publication the bridge can receive.
     */
    KIOSK,
    CHANNEL
}
