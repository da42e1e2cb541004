/*
 * Deferred log message: when invoked, records a stop-download request, tagged with the package's
 * display name in brackets.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class StopDownloadLogMessage(private val contentPackage: ContentPackage) : () -> Any {
    override fun invoke(): Any {
        return "[${contentPackage.displayName}] stopDownload"
    }
}
