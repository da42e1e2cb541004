/*
 * When run, this action removes the package's id from the downloadJobs map of the manager reached
 * through the queue continuation, so a later job can register that id again.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.content.manager.database.ContentPackage
import io.reactivex.functions.Action

internal class IssueRemovalAction(val queue: QueueIssueDownloadsContinuation, val contentPackage: ContentPackage) : Action {
    override fun run() {
        queue.manager.downloadJobs.remove(contentPackage.id)
    }
}
