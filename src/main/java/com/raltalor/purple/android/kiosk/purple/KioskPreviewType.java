package com.raltalor.purple.android.kiosk.purple;

/**
 * How the kiosk previews an issue; the configuration (kiosk_preview_type) names one of these, ignoring case.
 */
public enum KioskPreviewType {
    /**
     * Renaming this constant changes the configuration value that selects it.
     */
    PAGES
}
