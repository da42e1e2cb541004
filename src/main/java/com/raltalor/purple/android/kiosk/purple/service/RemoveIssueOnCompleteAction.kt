/*
 * When run, this action removes the package's id from the downloadJobs map of the manager reached
 * through the queue continuation, so that id is free for a new job.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.content.manager.database.ContentPackage
import io.reactivex.functions.Action

internal class RemoveIssueOnCompleteAction(val queue: QueueIssueDownloadsContinuation, val contentPackage: ContentPackage, list: List<*>) : Action {
    override fun run() {
        queue.manager.downloadJobs.remove(contentPackage.id)
    }
}
