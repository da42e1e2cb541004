/*
 * Deferred log message: when invoked, reports cancelled indexing tagged with the package's display
 * name, the same text as IndexCancelledLogMessage.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class IndexCancelledAlternateLogMessage(private val contentPackage: ContentPackage) : () -> Any {
    override fun invoke(): Any {
        return "[${contentPackage.displayName}] Index cancelled"
    }
}
