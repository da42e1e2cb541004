/*
 * Used as the doFinally action on re-index jobs, it removes the package's entry from the manager's
 * downloadJobs map once the stream ends, which frees the id for a new job.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.content.manager.database.ContentPackage
import io.reactivex.functions.Action

internal class RemoveIssueAction(val manager: PurpleIssueContentManager, val contentPackage: ContentPackage) : Action {
    override fun run() {
        manager.downloadJobs.remove(contentPackage.id)
    }
}
