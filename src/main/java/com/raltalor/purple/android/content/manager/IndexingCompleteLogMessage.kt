/*
 * Deferred log message: when invoked, reports that indexing finished, tagged with the package's
 * display name in brackets.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class IndexingCompleteLogMessage(private val contentPackage: ContentPackage) : () -> Any {
    override fun invoke(): Any {
        return "[${contentPackage.displayName}] Indexing complete"
    }
}
