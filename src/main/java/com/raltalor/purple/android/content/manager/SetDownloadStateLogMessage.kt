/*
 * Deferred log message: when invoked, records a download state change as the package's display
 * name followed by the new DownloadState in its string form.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class SetDownloadStateLogMessage(private val contentPackage: ContentPackage, private val state: DownloadState) : () -> Any {
    override fun invoke(): Any {
        return "[${contentPackage.displayName}] setDownloadState -> $state"
    }
}
