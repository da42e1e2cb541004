package com.raltalor.purple.android.app.config;

/**
 * The mode the app is built for (string resource "mode", upper-cased).
 */
public enum ReleaseMode {
    /**
     * Names must equal the upper-cased "mode" string; any other value has no constant.
     */
    RELEASE,
    TEST
}
