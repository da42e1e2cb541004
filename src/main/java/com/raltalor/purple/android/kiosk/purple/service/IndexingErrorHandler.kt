/*
 * Error consumer tied to a QueueIssueDownloadsContinuation that logs an indexing failure on the
 * shared manager logger, with a lazily built message naming the package.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.content.manager.database.ContentPackage
import io.reactivex.functions.Consumer

internal class IndexingErrorHandler(queue: QueueIssueDownloadsContinuation, val contentPackage: ContentPackage) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        PurpleIssueContentManager.logger.error(it, ErrorIndexingPackageLogMessage(this, it))
    }
}
