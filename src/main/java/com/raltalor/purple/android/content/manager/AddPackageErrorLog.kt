/*
 * Lazily builds the error message for a failed package add from the held package and exception.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

/**
 * Lambda for logger: `return "[${contentPackage.displayName}] Error adding package: ${exception.message}"`.
 */
private class AddPackageErrorLog(
    private val contentPackage: ContentPackage,
    private val exception: Exception
) : () -> Any {
    /**
     * A null exception message appears as the text null.
     */
    override fun invoke(): Any {
        return "[${contentPackage.displayName}] Error adding package: ${exception.message}"
    }
}
