package com.raltalor.purple.android.app.consent;

/**
 * Whether the user consented to a vendor.
 */
public enum ConsentStatus {
    GRANTED,
    NOT_GRANTED,
    /**
     * Keeps an unanswered state apart from an explicit refusal.
     */
    UNKNOWN
}
