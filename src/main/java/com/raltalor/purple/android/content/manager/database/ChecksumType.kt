package com.raltalor.purple.android.content.manager.database

/**
 * The checksum algorithm of a package file.
 */
public enum class ChecksumType {
    /**
     * Each new constant needs a branch in every exhaustive when over this enum.
     */
    NONE,
    SHA1,
    MD5,
    SHA256
}
