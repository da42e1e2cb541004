/*
 * Reasons a download failed, onto which toFailureCause maps thrown exceptions.
 */
package com.raltalor.purple.android.content.manager.database

/**
 * Why a download failed.
 */
public enum class DownloadFailureCause {
    UNKNOWN,
    NETWORK,
    NOT_FOUND,
    PAYMENT_REQUIRED,
    INSUFFICIENT_SPACE
}
