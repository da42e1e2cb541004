package com.raltalor.purple.android.kiosk.purple.entitlement;

/**
 * Input type of a field on the entitlement login screen; the configuration names one of these,
 * ignoring case.
 */
public enum KioskEntitlementTextType {
    /**
     * Names are matched ignoring case, so renaming a constant changes the configuration value it
     * accepts.
     */
    TEXT,
    PASSWORD,
    DISABLED
}
