/*
 * Gives access to a KioskComponent through getNavigator.
 */
package com.raltalor.purple.android.kiosk.purple;

public interface KioskNavigatorProvider {
    KioskComponent getNavigator();
}
