/*
 * Lazily builds the log line reporting a package download failure together with its cause.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause

/**
 * Lambda for logger: `return "[${contentPackage.displayName}] setDownloadFailed: $cause"`.
 */
private class DownloadFailedLog(
    private val contentPackage: ContentPackage,
    private val cause: DownloadFailureCause
) : () -> Any {
    /**
     * The cause is rendered through its toString, so its text depends on DownloadFailureCause.
     */
    override fun invoke(): Any {
        return "[${contentPackage.displayName}] setDownloadFailed: $cause"
    }
}
