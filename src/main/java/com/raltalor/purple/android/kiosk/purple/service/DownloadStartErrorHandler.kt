/*
 * Error callback for starting an issue download that logs the throwable at error level on the
 * shared manager logger, tagged with the issue's cover URL.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.kiosk.purple.model.Issue

internal class DownloadStartErrorHandler(val issue: Issue) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        PurpleIssueContentManager.logger.error(it) { "[${issue.coverUrl}] Error starting download" }
    }
}
