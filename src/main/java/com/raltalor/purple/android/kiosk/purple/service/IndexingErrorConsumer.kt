/*
 * Error consumer for re-indexing jobs started during the cache fill. As a doOnError callback it
 * only logs the failure with the package named, and it leaves the error to continue down the
 * chain.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.content.manager.database.ContentPackage
import io.reactivex.functions.Consumer

internal class IndexingErrorConsumer(manager: PurpleIssueContentManager, val contentPackage: ContentPackage) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        PurpleIssueContentManager.logger.error(it, ErrorIndexingPackageMessage(this, it))
    }
}
