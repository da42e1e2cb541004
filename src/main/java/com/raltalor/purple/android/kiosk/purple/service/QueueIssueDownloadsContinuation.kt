package com.raltalor.purple.android.kiosk.purple.service

/**
 * The state of one queueIssueDownloads run: the content manager that queues the downloads.
 */
internal class QueueIssueDownloadsContinuation(val manager: PurpleIssueContentManager)
