/*
 * Lazily builds the log line for adding a content package.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

/**
 * Lambda for logger: `return "[${contentPackage.displayName}] add"`.
 */
private class AddPackageLog(private val contentPackage: ContentPackage) : () -> Any {
    /**
     * Reads displayName at each call, not at construction.
     */
    override fun invoke(): Any {
        return "[${contentPackage.displayName}] add"
    }
}
