/*
 * Deferred log message: when invoked, reports that indexing was cancelled, tagged with the
 * package's display name in brackets.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class IndexCancelledLogMessage(private val contentPackage: ContentPackage) : () -> Any {
    override fun invoke(): Any {
        return "[${contentPackage.displayName}] Index cancelled"
    }
}
