/*
 * Registers a newly built handler for action URLs; KioskPresenterFactory.get() calls it.
 */
package com.raltalor.purple.android.kiosk.purple;

public final class PresenterInitializer {

    public static void initialize(final KioskActionUrlHandler handler) {
        handler.registerActionUrlHandler();
    }
}
