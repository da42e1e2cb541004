/*
 * Lazily builds the log line for a package's download progress update.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

/**
 * Lambda for logger: `return "[${contentPackage.displayName}] setDownloadProgress -> $progress"`.
 */
private class DownloadProgressLog(
    private val contentPackage: ContentPackage,
    private val progress: Int
) : () -> Any {
    /**
     * Progress is printed as the raw Int, e.g. 42 gives -> 42.
     */
    override fun invoke(): Any {
        return "[${contentPackage.displayName}] setDownloadProgress -> $progress"
    }
}
