package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueDownloadStartedEvent
import com.raltalor.purple.android.kiosk.purple.model.Issue
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the content manager to update the package, then records a download-started analytics event.
 */
internal suspend fun CoroutineScope.updatePackage(issue: Issue, queue: QueueIssueDownloadsContinuation) {
    queue.manager.contentManager.updatePackage(issue.title, issue.version)

    // Tracked only if updatePackage returns without throwing.
    queue.manager.tracker.track(IssueDownloadStartedEvent(issue))
}
