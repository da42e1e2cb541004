package com.raltalor.purple.android.app.purple.config;

/**
 * Screen orientation the app asks for, read from the app_orientation_phone/_tablet strings
 * (upper-cased to the constant's name). BOTH leaves the orientation to the device.
 */
public enum ScreenOrientation {
    /**
     * Each constant name must equal the config string upper-cased; renaming a constant breaks the
     * lookup of that value.
     */
    PORTRAIT,
    LANDSCAPE,
    BOTH
}
