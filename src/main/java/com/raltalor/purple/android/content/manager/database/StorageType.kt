package com.raltalor.purple.android.content.manager.database

/**
 * The kind of storage a package is stored on.
 */
public enum class StorageType {
    /**
     * Each new constant needs a branch in every exhaustive when over this enum.
     */
    INTERNAL,
    EXTERNAL
}
