package com.raltalor.purple.android.kiosk.purple;

/**
 * Gives access to the KioskAppComponent instance.
 */
public interface KioskMenuProvider {
    KioskAppComponent getKioskScope();
}
