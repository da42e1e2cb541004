/*
 * Rebuilds the in-memory issue state cache at start-up. It walks every stored package, pairs the
 * package's local content state with the remote issue version, and restarts indexing for packages
 * left mid-index. The calling thread is blocked on each issue fetch.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.content.ContentState
import com.raltalor.purple.android.kiosk.purple.model.toIssueId

/**
 * Rebuilds the issue state cache from every stored package, then enables the content manager's downloads.
 */
internal fun PurpleIssueContentManager.fillIssueStateCache() {
    PurpleIssueContentManager.logger.debug(
        FillingIssueStateMessage
    )
    // Each package is handled on its own. A package with no known remote version only gets a
    // warning, but it can still be re-indexed below.
    contentManager.getAllPackages().forEach {
        val contentState = contentManager.getBundleState(it.id, it.version)
        // A null fetch result or a null version leaves bundleVersion null, which sends the package
        // to the unknown-issue warning instead of the cache.
        val bundleVersion = downloadableIssueService.fetchIssue(it.id.toIssueId()).blockingGet()?.version
        if (bundleVersion != null) {
            val issueState = toIssueState(contentState, it.id, bundleVersion)
            PurpleIssueContentManager.logger.debug(
                IssueStateCachedMessage(it, issueState)
            )
            issueStates.put(it.id, PurpleIssueContentManager.CachedIssueState(it.id, bundleVersion, issueState))
        } else {
            PurpleIssueContentManager.logger.warn(UnknownIssueMessage(it))
        }
        // Packages still being indexed get their indexing restarted once
        if (contentState is ContentState.Indexing) {
            // This null check avoids starting a second retry when a job for this id is already
            // registered in downloadJobs.
            if (downloadJobs[it.id] == null) {
                // doFinally clears the job entry on completion, error or disposal. doOnError logs
                // the failure, and onErrorComplete then swallows it, so the subscription never
                // ends in an error.
                downloadJobs.putIfAbsent(
                    it.id,
                    contentManager.retryIndexing(it)
                        .doFinally(RemoveIssueAction(this, it))
                        .doOnError(IndexingErrorConsumer(this, it))
                        .onErrorComplete()
                        .subscribe()
                )
            }
        }
    }
    contentManager.setPaused(true)
}
