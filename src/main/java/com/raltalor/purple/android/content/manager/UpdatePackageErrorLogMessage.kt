/*
 * Deferred log message: when invoked, pairs the package's display name with the message of the
 * exception from a failed update; a null message prints as null.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class UpdatePackageErrorLogMessage(private val contentPackage: ContentPackage, private val exception: Exception) : () -> Any {
    override fun invoke(): Any {
        return "[${contentPackage.displayName}] Error updating package: ${exception.message}"
    }
}
