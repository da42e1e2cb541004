package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.app.purple.content.getPackageBundles
import com.raltalor.purple.android.app.purple.content.toContentPackage
import com.raltalor.purple.android.content.ContentState
import com.raltalor.purple.android.content.DownloadException
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.content.manager.rootCause
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueDownloadStartedEvent
import com.raltalor.purple.android.kiosk.purple.model.Issue
import com.raltalor.xar.XarException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

internal class PurpleIssueContentManager {
    /**
     * Each issue is classified by its current bundle state, and then one action per issue is
     * applied. Enqueues and updates start in the background. Cancel actions are awaited, so the
     * call returns only after they finish.
     */
    private suspend fun queueIssueDownloads(issues: List<Issue>): Unit = coroutineScope {
        val issueBundleStates = issues.associateWith { issue ->
            contentManager.bundleState(issue.fullVersion, issue.version)
        }
        // Packages are keyed by id. An issue's fullVersion is matched against these ids to tell an
        // update from a first enqueue.
        val existingPackageIdsToPackagesMap = contentManager.getAllPackages().associateBy {
            it.id
        }
        val downloadActions = issueBundleStates.map { (issue, contentState) ->
            when {
                // IndexingFailed is handled like Idle, so a package whose indexing failed is
                // queued again.
                contentState == ContentState.Idle || contentState is ContentState.IndexingFailed -> {
                    if (existingPackageIdsToPackagesMap.containsKey(issue.fullVersion)) {
                        DownloadAction.UpdateAction(issue = issue)
                    } else {
                        DownloadAction.EnqueueAction(issue = issue)
                    }
                }

                contentState is ContentState.Indexing -> {
                    DownloadAction.SkipAction(issue = issue)
                }

                contentState is ContentState.Incomplete -> {
                    // Idle, cancelling and failed downloads are reset through updatePackage.
                    // Queued and running downloads are left alone.
                    when (contentState.downloadState) {
                        DownloadState.IDLE,
                        DownloadState.CANCELLING,
                        DownloadState.FAILED -> {
                            DownloadAction.CancelAction(issue = issue)
                        }

                        DownloadState.QUEUED,
                        DownloadState.DOWNLOADING -> {
                            DownloadAction.SkipAction(issue = issue)
                        }
                    }
                }

                contentState == ContentState.Completed -> {
                    DownloadAction.SkipAction(issue = issue)
                }

                contentState == ContentState.Deleted -> {
                    DownloadAction.SkipAction(issue = issue)
                }

                else -> {
                    // The branches compare with == and `is`, so the compiler cannot prove this
                    // when is exhaustive. This branch throws for any state not listed above.
                    throw NoWhenBranchMatchedException()
                }
            }
        }

        // One storage is used for every package built below, so all new and updated packages get
        // the same storage id.
        val storage = getStorage()

        val enqueueDownloadActions = downloadActions.filterIsInstance(DownloadAction.EnqueueAction::class.java)
        val cancelDownloadActions = downloadActions.filterIsInstance(DownloadAction.CancelAction::class.java)
        val updateActions = downloadActions.filterIsInstance(DownloadAction.UpdateAction::class.java)

        val enqueuePackages = enqueueDownloadActions.associate { enqueueDownloadAction ->
            val contentPackage = enqueueDownloadAction.issue.toContentPackage(storage.id)
            contentPackage to enqueueDownloadAction.issue.getPackageBundles()
        }
        val updatePackages = updateActions.associate { updateAction ->
            val contentPackage = updateAction.issue.toContentPackage(storage.id)
            contentPackage to updateAction.issue.getPackageBundles()
        }

        // Only newly enqueued packages are prepared. Update packages already exist and go through
        // updatePackage instead.
        contentManager.prepare(storage, enqueuePackages)
        // Any earlier subscription for the same id is disposed and removed first. Without this,
        // getOrPut would return the old entry and no new download would start.
        enqueuePackages.keys.forEach { pkg ->
            downloadDisposables.remove(pkg.id)?.dispose()
            // The entry removes itself when the download terminates. The error is reported, then
            // completed, so subscribe() without an error handler never receives it.
            downloadDisposables.getOrPut(pkg.id) {
                contentManager.download(pkg)
                    .doOnTerminate { downloadDisposables.remove(pkg.id) }
                    .doOnError { error -> handleDownloadError(error, pkg) }
                    .onErrorComplete()
                    .subscribe()
            }
        }

        // The updated bundles are applied before startDownload. andThen subscribes to
        // startDownload only after updatePackage completes.
        updatePackages.forEach { (pkg, updatedBundles) ->
            downloadDisposables.remove(pkg.id)?.dispose()
            downloadDisposables.getOrPut(pkg.id) {
                contentManager.updatePackage(pkg, updatedBundles)
                    .andThen(contentManager.startDownload(pkg.id, pkg.version))
                    .doOnTerminate { downloadDisposables.remove(pkg.id) }
                    .doOnError { error -> handleDownloadError(error, pkg) }
                    .onErrorComplete()
                    .subscribe()
            }
        }

        // The cancel actions run concurrently. If any of them fails, coroutineScope cancels the
        // others and rethrows.
        cancelDownloadActions.map { it.issue }
            .map { issue ->
                async {
                    updatePackage(issue)
                }
            }.awaitAll()
    }

    /**
     * Creates the callable that starts the download for the given issue
     */
    private fun startDownloadIssue(issue: Issue, storage: Storage): StartDownloadCallable =
        StartDownloadCallable(issue, storage)

    /**
     * A [CompletableSource] [Callable] that contains the logic to start the actual download process
     * for an unlocked issue.
     *
     * This handles the different states of the package in the content manager:
     * * [ContentState.Idle] If [ContentManager.isDownloading] reports the package, it is updated through
     * [ContentManager.updatePackage], otherwise it is enqueued through [ContentManager.enqueueDownload] and an
     * [IssueDownloadStartedEvent] is posted. In both cases the download is started with [ContentManager.startDownload].
     * * [ContentState.Indexing] and [ContentState.Completed] need no action.
     * * [ContentState.IndexingFailed] Call [ContentManager.download] for the package again and start the download.
     * * [ContentState.Incomplete] Every download state except [DownloadState.DOWNLOADING] restarts the download,
     * a running download continues on its own.
     * * [ContentState.Deleted] fails because the storage is temporarily unavailable.
     */
    private inner class StartDownloadCallable(
        private val issue: Issue,
        private val storage: Storage
    ) : Callable<CompletableSource> {
        override fun call(): CompletableSource {
            logger.asInfo { "[${issue.coverUrl}] startDownloadIssue" }
            // flatMapCompletable reacts to every emitted state. The returned Completable finishes
            // only when the state stream and every inner Completable complete.
            return contentManager
                .observeBundleState(issue.fullVersion, issue.version)
                .observeOn(Schedulers.io())
                .flatMapCompletable { contentPackageState ->
                    when (contentPackageState) {
                        ContentState.Idle -> {
                            if (contentManager.isDownloading(issue.fullVersion)) {
                                val contentPackage = issue.toContentPackage(storage.id)
                                val buildNumbers = issue.getPackageBundles()
                                // The package is rebuilt from the issue, so its bundle list
                                // replaces the one already stored.
                                contentManager.updatePackage(
                                    contentPackage,
                                    buildNumbers,
                                ).andThen(contentManager.startDownload(contentPackage.id, contentPackage.version))
                            } else {
                                val contentPackage = issue.toContentPackage(storage.id)
                                val buildNumbers = issue.getPackageBundles()
                                // Errors from enqueueing are wrapped in DownloadException. A
                                // XarException is first reduced to its root cause.
                                contentManager
                                    .enqueueDownload(storage, contentPackage, buildNumbers)
                                    .onErrorResumeNext { throwable ->
                                        if (throwable is XarException) {
                                            Completable.error(DownloadException(rootCause(throwable)))
                                        } else {
                                            Completable.error(DownloadException(throwable))
                                        }
                                    }
                                    .andThen(contentManager.startDownload(contentPackage.id, contentPackage.version))
                                    .doOnComplete {
                                        // The event is posted only after both the enqueue and
                                        // startDownload complete. It is not posted on error.
                                        eventBus.post(IssueDownloadStartedEvent(issue))
                                    }
                                    .doOnError { error ->
                                        handleDownloadError(error, contentPackage)
                                    }
                            }
                        }
                        is ContentState.Indexing -> {
                            // do nothing, already indexing
                            Completable.complete()
                        }
                        is ContentState.IndexingFailed -> {
                            // Only the package is downloaded again here. Bundles are not passed,
                            // unlike in the Idle branch.
                            val contentPackage = issue.toContentPackage(storage.id)
                            contentManager
                                .download(contentPackage)
                                .onErrorResumeNext { throwable ->
                                    if (throwable is XarException) {
                                        Completable.error(DownloadException(rootCause(throwable)))
                                    } else {
                                        Completable.error(DownloadException(throwable))
                                    }
                                }
                                .andThen(contentManager.startDownload(issue.fullVersion, issue.version))
                        }
                        is ContentState.Incomplete -> {
                            // A QUEUED package is started again here, while queueIssueDownloads
                            // leaves QUEUED packages alone.
                            when (contentPackageState.downloadState) {
                                DownloadState.FAILED,
                                DownloadState.CANCELLING,
                                DownloadState.QUEUED,
                                DownloadState.IDLE -> contentManager.startDownload(issue.fullVersion, issue.version)
                                DownloadState.DOWNLOADING -> Completable.complete()
                            }
                        }
                        ContentState.Completed -> Completable.complete()
                        ContentState.Deleted -> {
                            Completable.error(IllegalStateException("Cannot start download for temporarily unavailable storage"))
                        }
                    }
                }
        }
    }

    /**
     * The message is built in toString, so the text is only formatted when the log call actually
     * prints it.
     */
    private data class DeleteIssueErrorLogMessage(val issue: Issue) {
        override fun toString(): String = "Error deleting issue: $issue"
    }

    private data class DeleteComingSoonLogMessage(val issue: Issue) {
        override fun toString(): String = "Deleting coming-soon issue without content: $issue"
    }

    /**
     * queueIssueDownloads decides on exactly one action per issue. SkipAction leads to no step
     * there.
     */
    sealed interface DownloadAction {
        data class EnqueueAction(val issue: Issue) : DownloadAction

        data class CancelAction(val issue: Issue) : DownloadAction

        data class SkipAction(val issue: Issue) : DownloadAction

        data class UpdateAction(val issue: Issue) : DownloadAction
    }
}
