package com.raltalor.purple.android.content

/**
 * The initialization state of the content manager and its storages.
 */
public enum class InitializationState {
    /**
     * AndroidContentManager moves only forward through these, from UNINITIALIZED to INITIALIZED.
     */
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED
}
