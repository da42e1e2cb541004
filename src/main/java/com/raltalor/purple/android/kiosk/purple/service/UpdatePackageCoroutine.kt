/*
 * Suspends until the content manager's bundle fetch for the issue resumes the coroutine, and only
 * then records a download-started analytics event.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueDownloadStartedEvent
import com.raltalor.purple.android.kiosk.purple.model.Issue
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updatePackage(issue: Issue, queue: QueueIssueDownloadsContinuation) {
    // fetchBundle gets the raw continuation. If it returns COROUTINE_SUSPENDED, the coroutine
    // waits; otherwise its returned value resumes the coroutine at once. If it resumes with an
    // exception, trackEvent below is skipped.
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Unit> { queue.manager.contentManager.fetchBundle(issue.title, issue.version, it) }

    queue.manager.trackingService.trackEvent(IssueDownloadStartedEvent(issue))
}
