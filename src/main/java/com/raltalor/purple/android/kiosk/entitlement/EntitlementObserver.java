/*
 * Empty marker interface for entitlement observers; it declares no methods.
 */
package com.raltalor.purple.android.kiosk.entitlement;

public interface EntitlementObserver {
}
