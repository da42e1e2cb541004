/*
 * Schedules and runs content package downloads. Workers and observation exist only after
 * initialize() has finished its setup: it marks interrupted rows FAILED, creates the notification
 * channel, starts two worker threads on a shared priority queue and begins watching config and
 * connectivity. When the device comes online from offline with downloads enabled, the package
 * store's download list is debounced and passed to scheduleDownloads. scheduleDownloads compares
 * that list with the queued and active tasks, cancels the ones no longer requested and queues the
 * new ones. Workers take tasks and hand them to a cached per-package downloader, whose listener
 * callbacks keep the active map current under the shared read-write lock and forward events to the
 * content manager.
 */
package com.raltalor.purple.android.content.manager.downloads

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor
import com.raltalor.purple.android.commons.connectivity.ConnectivityState
import com.raltalor.purple.android.content.ContentPackageDownloader
import com.raltalor.purple.android.content.ContentPackageListener
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.InitializationState
import com.raltalor.purple.android.content.manager.AndroidContentManager
import com.raltalor.purple.android.content.manager.LockedValue
import com.raltalor.purple.android.content.manager.NotificationStrings
import com.raltalor.purple.android.content.manager.NumberedThreadFactory
import com.raltalor.purple.android.content.manager.PackageStore2
import com.raltalor.purple.android.content.manager.withReadLock
import com.raltalor.purple.android.content.manager.write
import com.raltalor.purple.android.content.manager.database.ContentDatabase
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.Download
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.util.rx.extensions.plusAssign
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import mu.KLogging

class DownloadManager(
    private val application: Application,
    private val androidContentManager: AndroidContentManager,
    private val contentDatabase: ContentDatabase,
    private val packageStore: PackageStore2,
    val connectivityService: ConnectivityMonitor
) {

    companion object : KLogging()

    /**
     * Guards lockedState. It is reentrant, so a thread that already holds the write lock can take
     * it again, as happens when scheduleDownloads calls getOrCreateDownloader.
     */
    private val lock = ReentrantReadWriteLock()

    /**
     * Holds the active tasks and the downloader cache; this code reads and writes them only
     * through the LockedValue helpers with the lock above.
     */
    private val lockedState = LockedValue(
        lock,
        State()
    )

    /**
     * Last config sent out; updateConfig compares against it so only real changes reach
     * configSubject.
     */
    private var config = DownloadManagerConfig()
    /**
     * Replays the current config to each new subscriber, so combineLatest in observeDownloads has
     * a config value from the start.
     */
    private val configSubject = BehaviorProcessor.createDefault(config)

    private val downloaderThreadFactory = NumberedThreadFactory("DownloadQueueWorkerThread")
    /**
     * Worker threads started by startWorkers; each call adds two more.
     */
    private val downloadThreads = mutableListOf<Thread>()

    /**
     * Written by scheduleDownloads and drained by the DownloadWorker threads; tasks come out in
     * the order set by DownloadTaskComparator, not in insertion order.
     */
    private val downloadQueue =
        PriorityBlockingQueue<DownloadTask>(11, DownloadTaskComparator())

    /**
     * Four-thread pool handed to every downloader created here.
     */
    private val dispatcher =
        Executors.newFixedThreadPool(4, NumberedThreadFactory("DownloadThread")).asCoroutineDispatcher()

    /**
     * Starts UNINITIALIZED; initialize() moves it through INITIALIZING to INITIALIZED, or back to
     * UNINITIALIZED when setup fails.
     */
    private val initState = BehaviorSubject.createDefault(InitializationState.UNINITIALIZED)

    private val disposables = CompositeDisposable()

    /**
     * Completes once initState is INITIALIZED. BehaviorSubject replays its current value, so this
     * completes at once if already initialized and keeps waiting through a failed attempt that
     * resets to UNINITIALIZED.
     */
    private fun awaitInitialized() = initState
        .filter { it == InitializationState.INITIALIZED }
        .take(1)
        .ignoreElements()

    /**
     * Throws if the store has no package for the id; getOrCreateDownloader then looks up the
     * storage and throws if none exists.
     */
    fun getDownloader(contentId: String): ContentPackageDownloader {
        val contentPackage = packageStore.getPackageById(contentId) ?: throw IllegalStateException("No package found for $contentId")
        return getOrCreateDownloader(contentPackage)
    }

    /**
     * Key for activeDownloads and downloaders: the same content id at another version or storage
     * gets a separate downloader.
     */
    private fun ContentPackage.toPackageId() = ContentPackageId(id, version, storageId)

    /**
     * Emits (previous, current) connectivity pairs. scan emits its seed (Offline, Offline) first,
     * then shifts in each distinct state: Offline, Online gives (Offline, Online), and a later
     * Offline gives (Online, Offline). LATEST keeps only the newest pair when the consumer lags.
     */
    private fun connectivityStates(): Flowable<Pair<ConnectivityState, ConnectivityState>> = connectivityService
        .observeState()
        .distinctUntilChanged()
        .scan(ConnectivityState.Offline.INSTANCE as ConnectivityState to ConnectivityState.Offline.INSTANCE as ConnectivityState) { previousChange, newState ->
            previousChange.second to newState
        }
        .toFlowable(BackpressureStrategy.LATEST)

    /**
     * Builds a downloader whose listener keeps activeDownloads in step with the download
     * lifecycle.
     */
    private fun createDownloader(
            contentPackage: ContentPackage,
            storage: Storage
    ): ContentPackageDownloader {
        return ContentPackageDownloaderImpl(
            androidContentManager,
            contentPackage,
            storage,
            object : ContentPackageListener {
                // Each callback updates state synchronously and then forwards the event on this
                // scheduler, so the calling thread does not wait for the content manager.
                private val scheduler = Schedulers.computation()
                override fun onDownloadFailed(
                    contentPackageDownloader: ContentPackageDownloader,
                    contentPackage: ContentPackage,
                    throwable: Throwable
                ) {
                    logger.warn { "[${contentPackage.displayName}] onDownloadError -> $throwable" }
                    // The package is removed under the write lock before the event is forwarded,
                    // so a scheduleDownloads snapshot taken after this no longer counts it as
                    // active.
                    lockedState.write {
                        activeDownloads.remove(contentPackage.toPackageId())
                    }
                    scheduler.scheduleDirect {
                        androidContentManager.onDownloadError(
                                contentPackageDownloader,
                                contentPackage,
                                throwable
                        )
                    }
                }

                override fun onDownloadFinished(
                    contentPackageDownloader: ContentPackageDownloader,
                    contentPackage: ContentPackage
                ) {
                    logger.trace { "[${contentPackage.displayName}] onDownloadStop" }
                    lockedState.write {
                        activeDownloads.remove(contentPackage.toPackageId())
                    }
                    scheduler.scheduleDirect {
                        androidContentManager.onDownloadStopped(
                                contentPackageDownloader,
                                contentPackage
                        )
                    }
                }

                override fun onDownloadStarted(
                    contentPackageDownloader: ContentPackageDownloader,
                    contentPackage: ContentPackage
                ) {
                    logger.trace { "[${contentPackage.displayName}] onDownloadStart" }
                    lockedState.write {
                        // If the downloader has no downloadState, error throws on the calling
                        // thread inside the lock and the content manager is not notified.
                        activeDownloads[contentPackage.toPackageId()] = contentPackageDownloader.downloadState
                                ?: error("Current task unknown")
                    }
                    scheduler.scheduleDirect {
                        androidContentManager.onDownloadStarted(
                                contentPackageDownloader,
                                contentPackage
                        )
                    }
                }

                override fun onDownloadProgress(
                    contentPackage: ContentPackage,
                    progress: Int,
                    downloadedBytes: Long,
                    totalBytes: Long
                ) {
                    // Progress touches no lock-guarded state; the store and the content manager
                    // both get the same progress value.
                    scheduler.scheduleDirect {
                        packageStore.updateDownloadProgress(contentPackage, progress)
                        androidContentManager.updateDownloadProgress(
                                contentPackage,
                                progress,
                                downloadedBytes,
                                totalBytes
                        )
                    }
                }
            },
            dispatcher
        )
    }

    private fun getOrCreateDownloader(
            contentPackage: ContentPackage,
            storage: Storage? = null
    ): ContentPackageDownloader = lockedState.write {
        // An explicit storage wins; otherwise the storage is looked up by package id, and a
        // missing one throws before any downloader is created.
        val resolvedStorage = storage
                ?: packageStore.getStorage(contentPackage.id)
                ?: error("No storage found for $contentPackage")
        // Returns the cached downloader for the id, version and storage triple, creating it under
        // the write lock so two callers cannot create two downloaders for one key.
        downloaders.getOrPut(
            ContentPackageId(
                contentPackage.id,
                contentPackage.version,
                resolvedStorage.id
            )
        ) {
            createDownloader(contentPackage, resolvedStorage)
        }
    }

    private fun resetInterruptedDownloads() {
        val downloadDao = contentDatabase.getDependencyDao()
        val packageDao = contentDatabase.getPackageDao()
        // Every download row left DOWNLOADING when the process ended is marked FAILED for its
        // package version.
        downloadDao
                .getAllDownloads()
                .asSequence()
                .filter { download ->
                    download.state == DownloadState.DOWNLOADING
                }
                .mapNotNull {
                    // Rows whose package version is not found drop out here and keep their
                    // DOWNLOADING state.
                    packageDao.findPackageVersion(it.packageId, it.packageVersion)
                }
                .forEach {
                    logger.info { "[${it.displayName}] Resetting state for package to FAILED" }
                    downloadDao.setState(it.id, it.version, DownloadState.FAILED)
                }
    }

    private fun updateConfig(newConfig: DownloadManagerConfig) {
        // Uses data class equality, so calling setDownloadsEnabled with the current value emits
        // nothing and leaves the pipeline untouched.
        if (config != newConfig) {
            config = newConfig
            configSubject += newConfig
        }
    }

    /**
     * Creates the downloads channel only on API 26 and above and only if it is not already
     * registered; both branches return Unit.
     */
    private fun createNotificationChannel() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = checkNotNull(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        if (notificationManager.getNotificationChannel("CHANNEL_ID_DOWNLOADS") == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "CHANNEL_ID_DOWNLOADS",
                    application.getString(NotificationStrings.notification_channels_downloads_android),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        Unit
    } else {
        Unit
    }

    private fun startWorkers() {
        (0 until 2).forEach { _ ->
            downloadThreads += downloaderThreadFactory.newThread(DownloadWorker(downloadQueue)).apply {
                start()
            }
        }
    }

    private fun observeDownloads() {
        // Each emission pairs the latest config with the latest connectivity pair, and
        // distinctUntilChanged drops repeats of the same combination.
        disposables += Flowables.combineLatest(configSubject, connectivityStates())
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .switchMap { (downloadConfig, connectivityPair) ->
                val (prevState, currentState) = connectivityPair
                logger.info { "connectivityState $connectivityPair / config  $downloadConfig changed" }
                // The package store's download list is subscribed only for Online reached straight
                // from Offline with downloads enabled. Every other case switches to an empty flow,
                // which also ends the previous store subscription. For example, enabling downloads
                // while the pair is still (Offline, Online) changes the combination and subscribes
                // again.
                when (currentState) {
                    is ConnectivityState.Online -> if (downloadConfig.downloadsEnabled && prevState == ConnectivityState.Offline.INSTANCE) {
                        packageStore.observePackageDownloads().onBackpressureLatest()
                    } else {
                        Flowable.empty()
                    }
                    is ConnectivityState.Offline -> Flowable.empty()
                    else -> Flowable.empty()
                }
            }
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.single())
            .subscribeBy(onNext = {
                try {
                    // The debounce above passes only the last list after 1000 ms of quiet, and
                    // scheduling runs on the single scheduler. An exception here is caught and
                    // logged, so it does not end the subscription.
                    scheduleDownloads(it)
                } catch (e: Exception) {
                    logger.error(e) { "Error during scheduling of downloads: ${e.message}" }
                }
            }, onError = {
                logger.error(it) { "Error: ${it.message}" }
            })
    }

    /**
     * Depends on the length of the requested list: an empty list stops the service, and any other
     * size starts it even if nothing new was added.
     */
    private fun updateForegroundService(numDownloads: Int) = if (numDownloads > 0) {
        logger.info { "Starting foreground service" }
        application.startService(DownloadService.newIntent(application))
    } else {
        logger.info { "Stopping foreground service" }
        application.stopService(DownloadService.newIntent(application))
    }

    /**
     * defer runs the state check on each subscription, and the synchronized block lets only one
     * caller switch UNINITIALIZED to INITIALIZING. Callers arriving while INITIALIZING wait for
     * INITIALIZED. The setup action runs when the returned Completable is subscribed, after the
     * synchronized block has exited.
     */
    fun initialize() = Completable.defer {
        synchronized(initState) {
            when(initState.value) {
                InitializationState.UNINITIALIZED -> {
                    initState.onNext(InitializationState.INITIALIZING)
                    Completable
                        .fromAction {
                            // Order matters: interrupted rows are reset before workers start and
                            // before observation can schedule them again.
                            resetInterruptedDownloads()
                            createNotificationChannel()
                            startWorkers()
                            observeDownloads()
                        }
                        .doOnComplete {
                            // Runs only after the setup action finishes. If setup throws, the
                            // state goes back to UNINITIALIZED, so a later call tries again.
                            initState.onNext(InitializationState.INITIALIZED)
                        }
                        .doOnError { synchronized(initState) { initState.onNext(InitializationState.UNINITIALIZED) } }
                }
                InitializationState.INITIALIZED -> Completable.complete()
                else -> awaitInitialized()
            }
        }
    }

    /**
     * The instance lock serializes whole scheduling runs, so two lists are never compared against
     * the queue at the same time.
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun scheduleDownloads(downloads: List<Download>) {
        logger.info { "[scheduleDownloads] $downloads" }
        // Downloads without a stored package or storage are dropped. Tasks are keyed by the same
        // triple as downloaders, and on a duplicate key the last task is kept.
        val newDownloadTasks = downloads.mapNotNull { download ->
            packageStore.getPackageById(download.packageId)?.let { contentPackage ->
                packageStore.getStorage(contentPackage.id)?.let { storage ->
                    DownloadTask(download, getOrCreateDownloader(contentPackage, storage))
                }
            }
        }.associateBy {
            it.packageDownloader.contentPackage.toPackageId()
        }
        // Copies the map under the read lock. The listener callbacks mutate the original map
        // under the write lock, so the copy stays stable while the diff below runs.
        val activeDownloads = lockedState.withReadLock { activeDownloads.toMap() }
        // Snapshot of the queued tasks. Iteration over PriorityBlockingQueue is weakly consistent,
        // and workers may take tasks while it runs.
        val queuedDownloads = downloadQueue.associateBy {
            it.packageDownloader.contentPackage.toPackageId()
        }

        // When a key is in both maps, the active entry wins because the right-hand map overrides.
        val currentDownloads = queuedDownloads + activeDownloads

        val newDownloadIds: Set<ContentPackageId> = newDownloadTasks.keys

        // Example: current {A, B} and requested {B, C} give canceled {A}, kept {B} and added {C};
        // B is neither re-queued nor restarted.
        val canceledDownloadIds = currentDownloads - newDownloadIds

        val keptDownloadIds = currentDownloads - canceledDownloadIds.keys

        val addedDownloads = newDownloadTasks - keptDownloadIds.keys

        // Removes queued tasks by data class equality; a canceled task a worker has already taken
        // is no longer in the queue and is handled by the cancel below.
        downloadQueue.removeAll(canceledDownloadIds.values)

        // Cancels only downloads that report isDownloading; runBlocking blocks this thread until
        // every cancel call finishes, before any new task is queued.
        runBlocking {
            canceledDownloadIds
                .values
                .filter { it.packageDownloader.isDownloading }
                .map {
                    logger.info { "[scheduleDownloads][${it.packageDownloader.contentPackage.displayName}] Cancel download" }
                    async {
                        it.packageDownloader.cancel(true)
                    }
                }
                .awaitAll()
        }

        // The newest updatedAt is added first, but the queue's comparator still decides the order
        // in which tasks are taken.
        addedDownloads.values
            .sortedByDescending { it.download.updatedAt }
            .forEach {
                logger.info { "[scheduleDownloads][${it.packageDownloader.contentPackage.displayName}] Add new download" }
                downloadQueue.add(it)
            }

        updateForegroundService(downloads.size)
        logger.info { "[scheduleDownloads] done" }
    }

    fun setDownloadsEnabled(enabled: Boolean) {
        updateConfig(config.copy(downloadsEnabled = enabled))
    }

    /**
     * activeDownloads holds tasks the listener reported as started and not yet finished or failed;
     * downloaders caches one downloader per package triple.
     */
    data class State(
            val activeDownloads: MutableMap<ContentPackageId, DownloadTask> = mutableMapOf(),
            val downloadDisposables: CompositeDisposable = CompositeDisposable(),
            val downloaders: MutableMap<ContentPackageId, ContentPackageDownloader> = mutableMapOf(),
            var foregroundDownload: ContentPackage? = null
    )

    /**
     * Equality covers both fields, and queue removal in scheduleDownloads matches tasks on it.
     */
    data class DownloadTask(val download: Download, val packageDownloader: ContentPackageDownloader)

    /**
     * Downloads start disabled, so the store is not observed until setDownloadsEnabled(true).
     */
    data class DownloadManagerConfig(
        val downloadsEnabled: Boolean = false
    )

    data class ContentPackageId(val contentId: String, val contentVersion: Int, val storageId: String)

    /**
     * Consumer loop: a failed download is logged and the worker moves on to the next task.
     */
    class DownloadWorker(private val downloadQueue: BlockingQueue<DownloadTask>) : Runnable {
        override fun run() {
            logger.info { "Starting loop" }
            while (true) {
                try {
                    // Blocks until a task is available; an interrupt while waiting here ends the
                    // loop.
                    val task = downloadQueue.take()
                    val downloader = task.packageDownloader
                    logger.trace { "[${downloader.contentPackage.displayName}] Starting download" }
                    try {
                        // An InterruptedException thrown from this call is caught by the inner
                        // Exception handler, so it is logged and the loop continues.
                        downloader.setDownloadState(task)
                        logger.trace { "[${downloader.contentPackage.displayName}] Download done" }
                    } catch (e: Exception) {
                        logger.error(e) { "[${downloader.contentPackage.displayName}] Download failed: $e" }
                    }
                } catch (e: InterruptedException) {
                    break
                }
            }
        }
    }
}
