package com.raltalor.purple.android.kiosk.purple;

/**
 * Gives access to the KioskComponent2 instance.
 */
public interface KioskMenuProvider {
    KioskComponent2 getComponent();
}
