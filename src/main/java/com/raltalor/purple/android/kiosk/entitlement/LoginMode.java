package com.raltalor.purple.android.kiosk.entitlement;

/**
 * How an entitlement login screen was opened. Fragments store the mode as its ordinal under
 * "loginMode", with MANUAL_LOGIN as the fallback, so the order of the constants matters.
 */
public enum LoginMode {
    /**
     * The user opened the login screen.
     */
    MANUAL_LOGIN,

    /**
     * The login screen is shown when the app starts.
     */
    APP_START_LOGIN,

    /**
     * The stored credentials were rejected and the user has to log in again.
     */
    RELOGIN
}
