/*
 * Connects the kiosk's issues to a generic content manager. It turns issues into content packages
 * and bundles, then starts, cancels, removes and imports their downloads, and maps content states
 * to IssueState values. At construction it registers itself for package state changes, download
 * progress and download failures. State changes are mapped by toIssueState and cached per
 * contentId in issueStates through putIssueState, which notifies state listeners only when the
 * value differs. Progress and error callbacks reach their listeners on the Android main thread.
 * Many methods block on Rx calls, so they hold the calling thread until the content manager
 * answers.
 */
package com.raltalor.purple.android.kiosk.purple.service

import com.raltalor.purple.android.analytics.IssueStore
import com.raltalor.purple.android.analytics.IssueDownloadListener
import com.raltalor.purple.android.analytics.IssueErrorListener
import com.raltalor.purple.android.analytics.IssueListener
import com.raltalor.purple.android.analytics.IssueState
import com.raltalor.purple.android.analytics.IssueStateListener
import com.raltalor.purple.android.analytics.billing.BillingClient
import com.raltalor.purple.android.analytics.billing.BillingState
import com.raltalor.purple.android.app.IssueDownloadFailedCause
import com.raltalor.purple.android.app.IssueDownloadState
import com.raltalor.purple.android.app.IssueInstallState
import com.raltalor.purple.android.app.SettingsStore
import com.raltalor.purple.android.app.purple.StringResources
import com.raltalor.purple.android.app.purple.mapping.contentId
import com.raltalor.purple.android.app.purple.mapping.getPackageBundles
import com.raltalor.purple.android.app.purple.mapping.isChannelIssue
import com.raltalor.purple.android.app.purple.mapping.toContentPackage
import com.raltalor.purple.android.app.purple.mapping.toPackageBundle
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor
import com.raltalor.purple.android.content.ContentEvent
import com.raltalor.purple.android.content.ContentManager
import com.raltalor.purple.android.content.ContentManagerListener
import com.raltalor.purple.android.content.ContentPackageDownloader
import com.raltalor.purple.android.content.ContentPackageListener
import com.raltalor.purple.android.content.ContentState
import com.raltalor.purple.android.content.ContentStorage
import com.raltalor.purple.android.content.DownloadException
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.ForbiddenException
import com.raltalor.purple.android.content.PaymentRequiredException
import com.raltalor.purple.android.content.RequestFactory
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause
import com.raltalor.purple.android.content.manager.database.PackageDownload
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.content.manager.isContentFile
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purple.IssueApi
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueDownloadCancelledEvent
import com.raltalor.purple.android.kiosk.purple.model.Issue
import com.raltalor.purple.android.kiosk.purple.model.Versioned
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity
import com.raltalor.purple.android.kiosk.purple.model.database.Issue as PurpleIssue
import com.raltalor.purple.android.kiosk.purple.model.toIssueId
import com.raltalor.purple.android.kiosk.purple.model.getPublicationId as toPublicationId
import com.raltalor.purple.android.util.lang.identity

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mu.KLogging

/**
 * Serves as the IssueStore and also receives the content manager's callbacks; contentManager,
 * trackingService and downloadableIssueService are internal rather than private, so other code in
 * the module can reach them.
 */
class PurpleIssueContentManager(
    internal val contentManager: ContentManager,
    private val entitlementManager: EntitlementManager,
    private val purchasesManager: BillingClient,
    private val kioskConfigurationManager: KioskConfiguration,
    private val settingsManager: SettingsStore,
    internal val trackingService: IssueListener,
    internal val downloadableIssueService: IssueApi,
    private val connectivityService: ConnectivityMonitor,
    private val urlProvider: RequestFactory
) : IssueStore,
    ContentManagerListener,
    ContentPackageListener {

    /**
     * The KLogging companion supplies the `logger` used by every log call here.
     */
    companion object : KLogging()

    /**
     * Copy-on-write sets let listeners be added or removed from any thread while a notification
     * loop is iterating.
     */
    private val issueStateListeners = CopyOnWriteArraySet<IssueStateListener>()

    private val issueErrorListeners = CopyOnWriteArraySet<IssueErrorListener>()

    private val downloadListeners = CopyOnWriteArraySet<IssueDownloadListener>()

    /**
     * Holds one entry per contentId with the version it was computed for, so a newer version
     * overwrites the older one; fetchIssueState compares that version before trusting the entry.
     */
    internal val issueStates = ConcurrentHashMap<String, CachedIssueState>(1000)

    /**
     * Keyed by contentId; entries are disposed and removed when an issue is cancelled or removed,
     * and a present key makes an Indexing package report INDEXING_QUEUED.
     */
    internal val downloadJobs = ConcurrentHashMap<String, Disposable>()

    init {
        contentManager.apply {
            // The request factory is handed to the content manager before this instance registers
            // for its callbacks.
            setState(urlProvider)
            registerListener(this@PurpleIssueContentManager)
            addPackageListener(this@PurpleIssueContentManager)
        }
        // The state cache is filled from the stored packages in the background; that also enables the downloads.
        GlobalScope.launch(Dispatchers.IO) { fillIssueStateCache() }
    }

    /**
     * Resolves the storage in three steps: read the preferred storage id from settings, look that
     * storage up, and keep it only if it reports as available. If there is no preference, no
     * storage or no availability, the first entry of getStorages() is used instead. For example, a
     * preferred storage on a removed SD card falls back to the first listed storage. blockingFirst
     * throws NoSuchElementException when no storages exist, and every step blocks the caller.
     */
    override fun getCurrentIssue(): Storage =
        settingsManager.getStringById(StringResources.pref_settings_default_storage, null)?.let { id ->
            contentManager
                .observeStorage(id)
                .blockingGet()
                ?.takeIf {
                    contentManager
                        .isStorageAvailable(it)
                        .blockingGet()
                }
        } ?: contentManager.getStorages().flattenAsObservable { it }.blockingFirst()

    override fun getContent(contentId: String): ContentStorage? = contentManager.getFileAccess(contentId)

    override fun saveIssue(
        storage: Storage,
        issue: Issue
    ): Completable =
        Completable.defer {
            // defer builds the package at subscription time, so the current issue data and storage
            // id are used on each subscription.
            val contentPackage = issue.toContentPackage(storage.id)
            // doOnError only observes the failure: handleDownloadError runs, and the error still
            // reaches the subscriber.
            contentManager
                .addPackage(storage, contentPackage, issue.getPackageBundles())
                .doOnError { error ->
                    handleDownloadError(error, contentPackage)
                }
        }.subscribeOn(Schedulers.io())

    override fun selectIssue(issue: Issue) {
        // The storage lookup blocks on the calling thread; only the save itself continues in the
        // background.
        getCurrentIssue().let { storage ->
            saveIssueInBackground(storage, issue)
        }
    }

    override fun getDownloadStates(): List<PackageDownload> = contentManager.getAllBundles()

    /**
     * Emits the current bundle state first, then one value per content event for this contentId;
     * the events are filtered by id only, so an event for any version triggers a re-read of the
     * requested version.
     */
    override fun observeIssueState(contentId: String, version: Int): Observable<IssueState> {
        return contentManager.observeChanges()
            .filter {
                it.contentId == contentId
            }.toObservable()
            .map { contentEvent: ContentEvent ->
                val contentState =
                    when (contentEvent) {
                        is ContentEvent.PackageAdded,
                        is ContentEvent.PackageRemoved,
                        is ContentEvent.PackageDownloadProgressChanged,
                        is ContentEvent.PackageUpdated -> {
                            // These events carry no state of their own, so the bundle state is
                            // read again from the content manager.
                            contentManager.getBundleState(contentId, version)
                        }
                        is ContentEvent.PackageStateChanged -> {
                            contentEvent.newState
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }

                contentState
            }.startWith(contentManager.observeBundleState(contentId, version).toObservable())
            .map { contentState: ContentState ->
                toIssueState(contentState, contentId, version)
            }.distinctUntilChanged()
            .subscribeOn(Schedulers.computation())
    }

    override fun clear() {
        // The cache is emptied asynchronously on the IO dispatcher, so a read made straight after
        // clear() can still see old entries.
        GlobalScope.launch(Dispatchers.IO) {
            issueStates.clear()
        }
    }

    override fun setIssueUpdate(
        issue: Issue?,
        downloadStopped: Boolean
    ) {
        if (issue == null) {
            logger.warn("Ignoring cancel issue download request for null issue")
            return
        }
        // Blocks until the cancellation has finished in the content manager.
        updateIssueState(issue, downloadStopped).blockingAwait()
    }

    /**
     * Despite its name, this cancels the issue's download. On subscription it disposes the tracked
     * job, then asks the content manager to cancel. toSingleDefault(true) makes the success value
     * always true, so the cancel event is tracked exactly when downloadStopped is false.
     */
    override fun updateIssueState(
        issue: Issue,
        downloadStopped: Boolean
    ): Completable = contentManager
        .cancelDownload(issue.contentId).toSingleDefault(true)
        .doOnSubscribe {
            // Runs on subscription, before the cancel request is sent, so a disposed job cannot
            // restart the download.
            downloadJobs.remove(issue.contentId)?.dispose()
        }.doOnSuccess {
            if (!downloadStopped && it) {
                trackingService.trackEvent(IssueDownloadCancelledEvent(issue))
            }
        }
        .ignoreElement()

    override fun setContentFile(
        contentPackage: ContentPackage,
        issue: Issue?
    ) {
        // Without an issue, the cached state for the package id is dropped and no listener is
        // told.
        if (issue == null) {
            issueStates.remove(contentPackage.id)
        } else {
            if (issue is PurpleIssue && isComingSoon(issue)) {
                logger.debug { "[${issue.contentId}] Removing content of coming soon issue" }
                // Completable.blockingGet returns the error, or null on success, so this log line
                // runs only when the removal failed.
                removeIssue(issue).blockingGet()?.let {
                    logger.debug { "[${issue.contentId}] Could not remove content of coming soon issue" }
                }
            }

            val oldState =
                contentManager.getBundleState(
                    issue.contentId,
                    issue.version
                )
            // The state is re-read after any coming-soon removal, so the cache reflects what is
            // left in storage.
            putIssueState(issue.contentId, issue.version, toIssueState(contentState = oldState, contentId = issue.contentId, version = issue.version))
        }
    }

    override fun observeContents(storage: Storage): Single<List<ContentPackage>> = contentManager.getStoragePackages(storage)

    /**
     * Decides what to do from the issue's current bundle state. Idle with a running download adds
     * only the bundles, and only when online and either the issue is a channel issue or the All
     * Issues tab is enabled. Idle otherwise, or Deleted, adds the whole package. IndexingFailed
     * retries indexing. Indexing, Incomplete and Completed do nothing.
     */
    override fun installIssue(issue: Issue): Completable =
        Completable.defer {
            logger.info { "[${issue.title}] addIssue" }
            val storage = getCurrentIssue()
            contentManager.observeBundleState(issue.contentId, issue.version).subscribeOn(Schedulers.io()).flatMapCompletable { contentPackageState ->
                when (contentPackageState) {
                    ContentState.Idle.INSTANCE -> {
                        // For example, with a download already running, a connected device, a
                        // non-channel issue and the tab disabled, the branch below completes
                        // without adding bundles.
                        val needsUpdate = contentManager.isDownloading(issue.contentId)
                        val contentPackage = issue.toContentPackage(storage.id)
                        val bundles = issue.getPackageBundles()

                        if (needsUpdate) {
                            if (!connectivityService.isConnected() || (!issue.isChannelIssue && !kioskConfigurationManager.isAllIssuesTabEnabled())) {
                                Completable.complete()
                            } else {
                                contentManager.addBundles(contentPackage, bundles)
                            }
                        } else {
                            contentManager
                                .addPackage(storage, contentPackage, bundles)
                                .onErrorComplete { it !is DownloadException }
                                .doOnError { error ->
                                    handleDownloadError(error, contentPackage)
                                }
                        }
                    }

                    is ContentState.IndexingFailed -> {
                        contentManager.retryIndexing(issue.toContentPackage(storage.id))
                    }

                    ContentState.Deleted.INSTANCE -> {
                        val contentPackage = issue.toContentPackage(storage.id)
                        val bundles = issue.getPackageBundles()

                        contentManager
                            .addPackage(storage, contentPackage, bundles)
                            .onErrorComplete { it !is DownloadException }
                            .doOnError { error ->
                                handleDownloadError(error, contentPackage)
                            }
                    }

                    is ContentState.Indexing -> {
                        Completable.complete()
                    }

                    is ContentState.Incomplete,
                    ContentState.Completed.INSTANCE -> {
                        Completable.complete()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }.subscribeOn(Schedulers.io())

    // Refreshes the entitlements when a download was rejected although the purchase succeeded
    private fun handleDownloadError(
        error: Throwable,
        contentPackage: ContentPackage
    ) {
        // Only DownloadException is considered; other errors are ignored here.
        if (error is DownloadException) {
            val cause = error.cause

            // Only forbidden or payment-required causes lead to a purchase check; a network cause,
            // for instance, does nothing.
            if (cause is ForbiddenException || cause is PaymentRequiredException) {
                purchasesManager
                    .createPurchase(
                        null,
                        contentPackage.id.toIssueId(),
                        contentPackage.id.toPublicationId()
                    ).let {
                        // The refresh happens only when the billing client reports a successful
                        // purchase for this issue and publication.
                        if (it is BillingState.Finished.Success) {
                            try {
                                // Blocks while the entitlements are refreshed through OAuth login;
                                // this can run on a content manager callback thread.
                                entitlementManager.loginWithOAuth().ignoreElement().blockingAwait()
                                if (kioskConfigurationManager.isAutodeleteIssuesEnabled()) {
                                    // With auto-delete enabled, the rejected bundle is deleted
                                    // after the refresh.
                                    contentManager.deleteBundle(contentPackage.id, contentPackage.version).blockingAwait()
                                }
                            } catch (e: Exception) {
                                // Any failure of the refresh or the delete is logged at debug
                                // level and not rethrown, so the caller never sees it.
                                logger.debug { "[${contentPackage.id}] Could not refresh entitlements after download error" }
                            }
                        }
                    }
            }
        }
    }

    override fun deleteIssueById(contentId: String): Completable = contentManager.deleteStorage(contentId)

    override fun observeIssues(): Single<Storage> = contentManager.getActiveStorage()

    fun removeIssue(issue: Issue): Completable =
        Completable.defer {
            // The tracked job is disposed before the lookup, so it stops even if the package
            // removal later fails.
            downloadJobs.remove(issue.contentId)?.dispose()
            contentManager.observePackage(issue.contentId).flatMapCompletable { contentManager.removePackage(it) }
        }

    /**
     * Hands the continuation straight to the content manager, so suspension and the result are
     * entirely its own.
     */
    override fun getDownloadedIssueIds(continuation: kotlin.coroutines.Continuation<in List<String>>): Any? = contentManager.getStorageIds(continuation)

    /**
     * The installed flag is not read: for a non-null issue the stored package is removed and its
     * job disposed, and a null issue completes at once.
     */
    override fun setIssueInstalled(
        issue: Issue?,
        installed: Boolean
    ): Completable =
        issue?.let {
            contentManager.let { manager ->
                manager
                    .observePackage(issue.contentId)
                    .doOnSuccess {
                        downloadJobs.remove(issue.contentId)?.dispose()
                    }.flatMapCompletable {
                        manager.removePackage(it)
                    }.subscribeOn(Schedulers.io())
            }
        } ?: Completable.complete()

    override fun hasContent(storage: Storage): Single<Boolean> = contentManager.isStorageAvailable(storage)

    override fun fetchIssueState(
        contentId: String,
        version: Int,
        continuation: kotlin.coroutines.Continuation<in IssueState>
    ): Any? {
        // A cache hit needs a matching version; for example, a cached version 3 with a request for
        // version 4 falls through to a live read, which is not written back to the cache.
        val cachedIssueState = issueStates[contentId]

        return if (cachedIssueState?.version == version) {
            // Returns the value directly, so this call never suspends.
            cachedIssueState.issueState
        } else {
            val bundleState = contentManager.getBundleState(contentId, version)
            toIssueState(bundleState, contentId, version)
        }
    }

    override fun getIssueState(
        contentId: String,
        version: Int
    ): IssueState {
        // Always reads live from the content manager and bypasses issueStates.
        val packageState = contentManager.getBundleState(contentId, version)
        return toIssueState(packageState, contentId, version)
    }

    /**
     * Adding the same listener twice has no effect, because the field is a set.
     */
    override fun addListener(issueStateListener: IssueStateListener) {
        issueStateListeners.add(issueStateListener)
    }

    override fun removeListener(issueStateListener: IssueStateListener) {
        issueStateListeners.remove(issueStateListener)
    }

    override fun addErrorListener(listener: IssueErrorListener) {
        issueErrorListeners.add(listener)
    }

    override fun removeErrorListener(listener: IssueErrorListener) {
        issueErrorListeners.remove(listener)
    }

    override fun addDownloadListener(listener: IssueDownloadListener) {
        downloadListeners.add(listener)
    }

    override fun removeDownloadListener(listener: IssueDownloadListener) {
        downloadListeners.remove(listener)
    }

    override fun importFile(
        issue: IssueEntity,
        localFolder: File
    ): Completable =
        Completable.defer {
            val storage = getCurrentIssue()
            // Page bundles come first and article bundles after them in the list handed to
            // installPackage.
            val pageBundles = issue.pages.asSequence().map { it.toPackageBundle(issue) }.toList()
            val articleBundles = issue.articles.map { it.toPackageBundle(issue) }
            val bundles = pageBundles + articleBundles

            // Installs from files already in localFolder into the current storage instead of
            // downloading.
            contentManager.installPackage(
                storage,
                issue.toContentPackage(storage.id),
                bundles,
                localFolder
            )
        }

    suspend fun queueIssueDownloads(issues: List<Issue>) {
        // Runs on the IO dispatcher because selectIssue blocks on the storage lookup; each save
        // then runs in the background, and its failures are only logged.
        withContext(Dispatchers.IO) {
            issues.forEach { issue ->
                selectIssue(issue)
            }
        }
    }

    /**
     * A closed set of four cases, each carrying the issue, so a `when` over it can be exhaustive.
     */
    sealed class DownloadAction {
        data class AddIssue(val issue: Issue) : DownloadAction()

        data class NeedsUpdate(val issue: Issue) : DownloadAction()

        data class Skipped(val issue: Issue) : DownloadAction()

        data class StartDownload(val issue: Issue) : DownloadAction()
    }

    fun saveIssueInBackground(
        storage: Storage,
        issue: Issue
    ) {
        // Only errors are handled, and the Disposable is not kept, so this save is not in
        // downloadJobs and cannot be disposed through it.
        saveIssue(storage, issue).subscribeBy(onError = { throwable ->
            logger.warn("[${issue.contentId}] Could not start download", throwable)
        })
    }

    override fun onContentPackageStateChanged(
        contentPackage: ContentPackage,
        oldState: ContentState,
        newState: ContentState,
        contentManagerState: Any
    ) {
        // Only newState feeds the cache; the previous state passed in is not used, because
        // putIssueState compares against its own cached value.
        putIssueState(contentPackage.id, contentPackage.version, toIssueState(newState, contentPackage.id, contentPackage.version))
    }

    override fun onDownloadProgress(
        contentPackage: ContentPackage,
        progress: Int,
        bytesTotal: Long,
        bytesDownloaded: Long
    ) {
        // Listener calls are moved to the main thread; toList() takes a snapshot before iterating.
        AndroidSchedulers.mainThread().scheduleDirect {
            downloadListeners.toList().forEach {
                it.onDownloadProgress(contentPackage.id, progress, bytesTotal, bytesDownloaded)
            }
        }
    }

    override fun onDownloadFailed(
        contentPackageDownloader: ContentPackageDownloader,
        contentPackage: ContentPackage,
        throwable: Throwable
    ) {
        // The error is handled synchronously on the callback thread, which can block during an
        // entitlement refresh, before the listeners are told on the main thread.
        handleDownloadError(throwable, contentPackage)

        AndroidSchedulers.mainThread().scheduleDirect {
            issueErrorListeners.toList().forEach {
                it.onDownloadError(contentPackage.id, throwable)
            }
        }
    }

    override fun getContents(): List<ContentPackage> = contentManager.getAllPackages()

    /**
     * Blocks until the storage list is loaded.
     */
    override fun getAllIssues(): List<Storage> = contentManager.getStorages().blockingGet()

    override fun findIssue(id: String): Maybe<Storage> = contentManager.observeStorage(id)

    /**
     * Cancel and pause take the same path with downloadStopped false, so both cancel the content
     * manager download and both track a cancel event.
     */
    override fun cancelDownload(issue: Issue): Completable = updateIssueState(issue, false)

    override fun pauseDownload(issue: Issue): Completable = updateIssueState(issue, false)

    override fun deleteIssues(issues: List<Issue>, continuation: kotlin.coroutines.Continuation<in Unit>): Any? =
        Completable.concat(issues.map { removeIssue(it) }).blockingAwait()

    /**
     * These single-argument overloads delegate to IssueStore.Defaults, passing this instance.
     */
    override fun observeIssueStateFor(versioned: Versioned): Observable<IssueState> = IssueStore.Defaults.observeIssueStateFor(this, versioned)

    override fun saveIssue(issue: Issue): Completable = IssueStore.Defaults.saveIssue(this, issue)

    override fun setIssueUpdate(issue: Issue) = IssueStore.Defaults.setIssueUpdate(this, issue)

    override fun setIssueInstalled(issue: Issue): Completable = IssueStore.Defaults.setIssueInstalled(this, issue)

    /**
     * An issue counts as coming soon only if it has the flag and no pages; a flagged issue with 12
     * pages does not.
     */
    private fun isComingSoon(issue: PurpleIssue) = issue.isComingSoon && issue.pages.isEmpty()

    // Caches the new state and notifies the listeners if it differs from the cached one
    private fun putIssueState(
        contentId: String,
        version: Int,
        issueState: IssueState
    ) {
        // A missing entry is compared against a default IssueState(), so a first state equal to
        // that default notifies nobody.
        val oldIssueState = issueStates[contentId]?.issueState ?: IssueState()
        // The entry is overwritten whatever its stored version was.
        issueStates[contentId] = CachedIssueState(contentId, version, issueState)
        if (oldIssueState != issueState) {
            // Listeners are iterated over a copy, so a listener can unregister during its own
            // callback.
            for (listener in HashSet(issueStateListeners)) {
                listener.onIssueStateChanged(contentId, oldIssueState, issueState)
            }
        }
    }

    private fun toDownloadFailedCause(cause: DownloadFailureCause?): IssueDownloadFailedCause =
        when (cause) {
            // A missing cause is reported as UNKNOWN.
            null -> IssueDownloadFailedCause.UNKNOWN
            DownloadFailureCause.NETWORK -> IssueDownloadFailedCause.NETWORK
            DownloadFailureCause.INSUFFICIENT_SPACE -> IssueDownloadFailedCause.INSUFFICIENT_SPACE
            DownloadFailureCause.PAYMENT_REQUIRED -> IssueDownloadFailedCause.PAYMENT_REQUIRED
            DownloadFailureCause.NOT_FOUND -> IssueDownloadFailedCause.NOT_FOUND
            DownloadFailureCause.UNKNOWN -> IssueDownloadFailedCause.UNKNOWN
        }

    /**
     * Incomplete packages are graded by their files. If every file is complete, the issue is
     * COMPLETELY_INSTALLED. If only the content files are complete, it is PARTIALLY_INSTALLED;
     * otherwise it is INCOMPLETE. For example, 8 complete content files plus 2 pending other files
     * give PARTIALLY_INSTALLED. An empty file list also counts as COMPLETELY_INSTALLED, because
     * all() on no elements is true.
     */
    private fun toInstallState(
        contentState: ContentState,
        contentId: String,
        version: Int
    ): IssueInstallState =
        when (contentState) {
            ContentState.Idle.INSTANCE -> {
                IssueInstallState.NOT_INSTALLED
            }
            is ContentState.Indexing -> {
                // A tracked job for the id marks the indexing as queued.
                if (downloadJobs.containsKey(contentId)) {
                    IssueInstallState.INDEXING_QUEUED
                } else {
                    IssueInstallState.INDEXING
                }
            }
            is ContentState.IndexingFailed -> {
                IssueInstallState.INDEXING_FAILED
            }
            is ContentState.Incomplete -> {
                val files = contentManager.findBundles(contentId, version)
                when {
                    files.all { it.state == FileState.COMPLETE } -> {
                        IssueInstallState.COMPLETELY_INSTALLED
                    }
                    files.filter { it.path.isContentFile() }.all {
                        it.state == FileState.COMPLETE
                    } -> {
                        IssueInstallState.PARTIALLY_INSTALLED
                    }
                    else -> {
                        IssueInstallState.INCOMPLETE
                    }
                }
            }
            ContentState.Completed.INSTANCE -> IssueInstallState.COMPLETELY_INSTALLED
            // A deleted package is reported as temporarily unavailable rather than not installed.
            ContentState.Deleted.INSTANCE -> IssueInstallState.TEMPORARILY_UNAVAILABLE
            else -> throw NoWhenBranchMatchedException()
        }.identity()

    /**
     * Combines install state, download state, progress, update flag and error. When the given
     * state is Idle, the package stored under this contentId, whatever its version, supplies the
     * state. This is how updateAvailable is derived: for example, an Idle request for version 5
     * with version 4 Completed in storage yields COMPLETELY_INSTALLED, progress 100 and
     * updateAvailable true.
     */
    internal fun toIssueState(
        contentState: ContentState,
        contentId: String,
        version: Int
    ): IssueState {
        val resultContentState =
            if (contentState == ContentState.Idle.INSTANCE) {
                contentManager.getPackage(contentId)?.let { bundle ->
                    contentManager.getBundleState(bundle.id, bundle.version)
                } ?: contentState
            } else {
                contentState
            }

        // The install state uses the requested version, so findBundles looks at that version's
        // files even when the state came from the stored package.
        val installState = toInstallState(resultContentState, contentId, version)

        val downloadState =
            when (resultContentState) {
                ContentState.Idle.INSTANCE,
                is ContentState.IndexingFailed -> IssueDownloadState.IDLE
                is ContentState.Indexing -> {
                    if (resultContentState.isDownloadQueued) {
                        IssueDownloadState.QUEUED
                    } else {
                        IssueDownloadState.IDLE
                    }
                }
                is ContentState.Incomplete -> {
                    when {
                        resultContentState.downloadState == DownloadState.IDLE -> IssueDownloadState.IDLE
                        // The paused check must come before the plain QUEUED check, or a paused
                        // queue would report QUEUED.
                        resultContentState.downloadState == DownloadState.QUEUED && resultContentState.isPaused -> IssueDownloadState.PAUSED
                        resultContentState.downloadState == DownloadState.QUEUED -> IssueDownloadState.QUEUED
                        resultContentState.downloadState == DownloadState.DOWNLOADING -> IssueDownloadState.DOWNLOADING
                        resultContentState.downloadState == DownloadState.CANCELLING -> IssueDownloadState.PAUSING
                        resultContentState.downloadState == DownloadState.FAILED -> IssueDownloadState.FAILED
                        else -> error("Cannot be not paused")
                    }
                }
                ContentState.Completed.INSTANCE -> IssueDownloadState.IDLE
                ContentState.Deleted.INSTANCE -> IssueDownloadState.IDLE
                else -> throw NoWhenBranchMatchedException()
            }.identity()

        val progress =
            when {
                // This check comes before the Incomplete one, so an Incomplete package whose files
                // are all complete reports 100 whatever its own progress value.
                installState == IssueInstallState.COMPLETELY_INSTALLED -> {
                    100
                }
                resultContentState is ContentState.Incomplete -> {
                    resultContentState.progress
                }
                resultContentState == ContentState.Completed.INSTANCE -> {
                    100
                }
                else -> {
                    0
                }
            }

        // The flag is true only when an Idle request was replaced by a non-Idle stored package.
        val updateAvailable =
            contentState == ContentState.Idle.INSTANCE &&
                resultContentState != ContentState.Idle.INSTANCE

        // An error cause is reported only for failed indexing, or for an Incomplete package whose
        // download failed.
        val downloadError =
            when {
                resultContentState is ContentState.IndexingFailed -> {
                    toDownloadFailedCause(resultContentState.failureCause)
                }
                resultContentState is ContentState.Incomplete && downloadState == IssueDownloadState.FAILED -> {
                    toDownloadFailedCause(resultContentState.failureCause)
                }
                else -> {
                    null
                }
            }

        return IssueState(
            installState,
            downloadState,
            progress,
            updateAvailable,
            downloadError
        )
    }

    /**
     * The version is stored alongside the state so cached entries can be matched to the requested
     * version.
     */
    data class CachedIssueState(
        val contentId: String,
        val version: Int,
        val issueState: IssueState
    )


    /**
     * The toString override fixes the log text around the issue's own string form.
     */
    private data class DeleteIssueErrorLogMessage(val issue: Issue) {
        override fun toString(): String = "Error deleting issue: $issue"
    }

    private data class DeleteComingSoonLogMessage(val issue: Issue) {
        override fun toString(): String = "Deleting coming-soon issue without content: $issue"
    }
}
