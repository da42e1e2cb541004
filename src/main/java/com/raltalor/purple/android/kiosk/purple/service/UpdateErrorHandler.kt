/*
 * Error consumer for a package update tied to a QueueIssueDownloadsContinuation. It only logs the
 * throwable with a lazily built message naming the package, and it does not handle or swallow the
 * error.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.content.manager.database.ContentPackage
import io.reactivex.functions.Consumer

internal class UpdateErrorHandler(queue: QueueIssueDownloadsContinuation, val contentPackage: ContentPackage, list: List<*>) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        PurpleIssueContentManager.logger.error(it, ErrorUpdatingPackageMessage(this, it))
    }
}
