package com.raltalor.purple.android.app.purple.status;

/**
 * Outcome of an app status check, as carried by {@link AppGuardResponse}. The dialogs pass it on
 * as its ordinal, so the order of the constants must stay.
 */
public enum AppGuardResponseCode {
    /**
     * New constants go at the end so existing ordinals keep their meaning.
     */
    OK,
    UPDATE_REQUIRED,
    FORBIDDEN,
    LOCALE_CHANGED,
    OFFLINE,
    UNKNOWN
}
