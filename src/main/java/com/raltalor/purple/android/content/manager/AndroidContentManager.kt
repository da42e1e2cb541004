/*
 * Coordinates where content packages live, how they are indexed and how they are downloaded. The
 * constructor builds a storage manager, a package store over it and a download manager over the
 * store, each taking the ones before it. A BehaviorSubject holding the initialization state makes
 * sure only one subscriber runs the setup chain. Most query methods first wait for it to reach
 * INITIALIZED. Download callbacks fan out to package listeners, and state-change events from the
 * store fan out to content manager listeners. The companion keeps one instance per process, backed
 * by a Room database and a fresh OkHttp client.
 */
package com.raltalor.purple.android.content.manager

import android.app.Application
import androidx.room.Room
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl
import com.raltalor.purple.android.content.ContentEvent
import com.raltalor.purple.android.content.ContentManager
import com.raltalor.purple.android.content.ContentManagerListener
import com.raltalor.purple.android.content.ContentPackageDownloader
import com.raltalor.purple.android.content.ContentPackageListener
import com.raltalor.purple.android.content.ContentState
import com.raltalor.purple.android.content.ContentStorage
import com.raltalor.purple.android.content.InitializationState
import com.raltalor.purple.android.content.RequestFactory
import com.raltalor.purple.android.content.StorageRepository
import com.raltalor.purple.android.content.manager.database.ContentDatabase
import com.raltalor.purple.android.content.manager.database.ContentDatabaseMigration2To3
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.PackageDownload
import com.raltalor.purple.android.content.manager.database.PackageDownloadsMigration
import com.raltalor.purple.android.content.manager.database.PackageFileWithState
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.content.manager.database.StorageType
import com.raltalor.purple.android.content.manager.database.getPathForContentPackageVersion
import com.raltalor.purple.android.content.manager.downloads.DownloadManager
import com.raltalor.purple.android.h.util.Logging.BaseCompanion
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.Continuation
import okhttp3.OkHttpClient

/**
 * The [ContentManager] of the app: content packages are stored on the storages that
 * [AndroidStorageManager] finds, indexed in the [ContentDatabase] by [PackageStore2] and downloaded
 * by the [DownloadManager]. There is one instance per application, see [getOrCreate].
 */
class AndroidContentManager(
    private val application: Application,
    private val contentDatabase: ContentDatabase,
    val httpClient: OkHttpClient,
) : ContentManager {

    /**
     * Property initializers run top to bottom, and the two properties below take this object as an
     * argument. Moving it below them would hand them a field that is not yet set.
     */
    private val storageManager: AndroidStorageManager =
        AndroidStorageManager(application, contentDatabase, AndroidStorageManager2(application))

    /**
     * Receives this while the constructor is still running, so fields declared further down are
     * not yet assigned at this point.
     */
    val packageStore: PackageStore2 = PackageStore2(this, storageManager, contentDatabase, httpClient)

    val downloadManager: DownloadManager =
        DownloadManager(application, this, contentDatabase, packageStore, ConnectivityServiceImpl(application))

    /**
     * Volatile so that a factory set through setState on one thread is seen by getManagerState on
     * another.
     */
    @Volatile
    private var requestFactory: RequestFactory? = null

    /**
     * Starts at UNINITIALIZED and replays its latest value to every new subscriber. That is why
     * waitForInit completes at once when initialization has already finished.
     */
    private val initState = BehaviorSubject.createDefault(InitializationState.UNINITIALIZED)

    /**
     * Listeners may be added while events are delivered on another thread. Iteration works on a
     * snapshot, and adding the same listener twice keeps one entry.
     */
    private val contentManagerListeners = CopyOnWriteArraySet<ContentManagerListener>()

    private val packageListeners = CopyOnWriteArraySet<ContentPackageListener>()

    /** Priority and metadata flags of the files of a package, by their path. */
    private val fileInfoProvider = object : PackageStore {
        // Only the last path segment is checked, ignoring case for the bundle rule. Example:
        // "/data/p/Bundle_main.XML" gives the name "Bundle_main.XML", which starts with "bundle"
        // and ends with ".xml", so it is accepted.
        override fun contains(contentEntryId: String): Boolean {
            val name = File(contentEntryId).name
            return ContentFilesKt.isContentFile(name) || ContentFilesKt.isKnownResource(name) ||
                    (name.startsWith("bundle", true) && name.endsWith(".xml", true))
        }

        // 1 for a recognised file, 0 for anything else.
        override fun getState(contentEntryId: String): Int = if (contains(contentEntryId)) 1 else 0
    }

    /**
     * Initializes storages, the package store (with the migration of old index files) and the
     * download manager, in this order. Later calls wait for the first one to finish.
     */
    fun createInitCompletable(): Completable = Completable.defer {
        // defer runs this block on each subscribe. The lock and the immediate switch to
        // INITIALIZING let only the first of two concurrent subscribers build the setup chain. The
        // chain itself runs after the lock is released.
        synchronized(initState) {
            when (initState.value) {
                InitializationState.UNINITIALIZED -> {
                    initState.onNext(InitializationState.INITIALIZING)
                    // Storages come first because the migration step lists them. The migration
                    // runs after the store is initialized because it writes into it. Listeners are
                    // hooked up last, once downloads are ready. The whole chain runs on the IO
                    // scheduler.
                    storageManager.initialize()
                        .andThen(packageStore.initialize())
                        .andThen(Completable.fromAction { migrateIndexFiles() })
                        .andThen(downloadManager.initialize())
                        .andThen(Completable.fromAction { observePackageStates() })
                        .doOnComplete { initState.onNext(InitializationState.INITIALIZED) }
                        .doOnError {
                            logger.error(it) { "Content manager initialization failed" }
                            // Going back to UNINITIALIZED lets a later call start over. Callers
                            // parked in waitForInit ignore the failure, because they only react to
                            // INITIALIZED.
                            synchronized(initState) { initState.onNext(InitializationState.UNINITIALIZED) }
                        }
                        .subscribeOn(Schedulers.io())
                }
                // The remaining state is INITIALIZING, so the caller waits for the run already in
                // progress.
                InitializationState.INITIALIZED -> Completable.complete()
                else -> waitForInit()
            }
        }
    }

    /** Completes once the content manager is initialized. */
    fun waitForInit(): Completable = initState
        .filter { it == InitializationState.INITIALIZED }
        .take(1)
        .ignoreElements()

    /** Migrates the JSON index files of older versions that the package store left in place. */
    private fun migrateIndexFiles() {
        // Blocks the IO thread of the setup chain until the list of available storages is known.
        for (storage in storageManager.getAvailableStorages().blockingGet()) {
            val indexFile = File(storage.path, "packages.json")
            if (!indexFile.exists()) {
                continue
            }
            try {
                // The rename happens only if the transaction returns without throwing. A failed
                // migration leaves packages.json in place to be tried again on the next
                // initialization, while a successful one no longer matches the name checked above.
                contentDatabase.runInTransaction(MigrationTask(packageStore, indexFile, storage))
                indexFile.renameTo(File(storage.path, "packages.json.bak"))
                logger.info { "Migrated index file $indexFile" }
            } catch (e: Exception) {
                // One storage's failure is logged and the loop goes on with the next storage.
                logger.error(e) { "Could not migrate index file $indexFile" }
            }
        }
    }

    private fun observePackageStates() {
        // Only PackageStateChanged events reach these listeners. Other event types go only to
        // subscribers of observeChanges.
        packageStore.observePackageChanges()
            .ofType(ContentEvent.PackageStateChanged::class.java)
            .subscribe { event ->
                for (listener in contentManagerListeners) {
                    listener.onContentPackageStateChanged(event.contentPackage, event.oldState, event.newState, event)
                }
            }
    }

    /**
     * Kotlin's checkNotNull throws IllegalStateException with this message for an unknown id.
     */
    private fun requireStorage(storageId: String): Storage =
        checkNotNull(storageManager.findStorage(storageId)) { "No storage with id $storageId" }

    /** Deletes the files of the package version from its storage. */
    private fun deleteFiles(contentPackage: ContentPackage) {
        // Unlike requireStorage, a storage that cannot be found just skips the deletion.
        val storage = storageManager.findStorage(contentPackage.storageId) ?: return
        getPathForContentPackageVersion(storage, contentPackage).deleteRecursively()
    }

    // Callbacks of the DownloadManager, handed on to the package listeners

    fun onDownloadError(downloader: ContentPackageDownloader, contentPackage: ContentPackage, throwable: Throwable) {
        packageListeners.forEach { it.onDownloadFailed(downloader, contentPackage, throwable) }
    }

    fun onDownloadStopped(downloader: ContentPackageDownloader, contentPackage: ContentPackage) {
        packageListeners.forEach { it.onDownloadStopped(downloader, contentPackage) }
    }

    fun onDownloadStarted(downloader: ContentPackageDownloader, contentPackage: ContentPackage) {
        packageListeners.forEach { it.onDownloadStarted(downloader, contentPackage) }
    }

    fun updateDownloadProgress(contentPackage: ContentPackage, progress: Int, downloadedBytes: Long, totalBytes: Long) {
        packageListeners.forEach { it.onDownloadProgress(contentPackage, progress, downloadedBytes, totalBytes) }
    }

    /**
     * Affects only the package listeners. Content manager listeners are kept in a separate set.
     */
    fun removeListener(listener: ContentPackageListener) {
        packageListeners.remove(listener)
    }

    // ContentManager

    override fun getPackage(packageId: String): ContentPackage? = packageStore.getPackageById(packageId)

    /**
     * Does not wait for initialization and queries on the calling thread. The database allows
     * main-thread queries, so this also works from the UI thread.
     */
    override fun getAllPackages(): List<ContentPackage> = contentDatabase.getPackageDao().getAllPackages()

    /**
     * The query runs only after initialization has completed.
     */
    override fun getPackages(storageId: String): Single<List<ContentPackage>> =
        waitForInit().andThen(Single.fromCallable { contentDatabase.getPackageDao().getPackagesForContent(storageId) })

    override fun getStoragePackages(storageId: String): Single<List<ContentPackage>> = getPackages(storageId)

    /**
     * Indexes the package and queues its download. A package that is already stored has its
     * download resumed instead.
     */
    override fun addPackageToStorage(
        storageId: String,
        contentPackage: ContentPackage,
        bundlesToBeAppended: List<PackageBundle>
    ): Completable = waitForInit().andThen(Completable.fromAction {
        // Matches id and version exactly. The same id with another version counts as a new package
        // and is indexed.
        val stored = contentDatabase.getPackageDao().findPackageVersion(contentPackage.id, contentPackage.version)
        if (stored != null) {
            packageStore.retryDownload(contentPackage.id, contentPackage.version)
        } else {
            // An unknown storage id throws inside fromAction, so the returned Completable ends
            // with an error.
            packageStore.indexPackage(requireStorage(storageId), contentPackage, bundlesToBeAppended, fileInfoProvider)
        }
    }).subscribeOn(Schedulers.io())

    override fun getPackages(storage: Storage): Single<List<ContentPackage>> =
        ContentManager.ContentManagerDefaults.getPackages(this, storage)

    override fun replacePackages(
        storage: Storage,
        newPackagesAndNewBundlesPairs: Map<ContentPackage, List<PackageBundle>>,
        continuation: Continuation<in Unit>
    ): Any {
        // Runs synchronously and returns Unit without touching the continuation, so a suspending
        // caller never actually suspends.
        packageStore.addPackagesWithoutIndexAndQueueDownloads(storage, newPackagesAndNewBundlesPairs)
        return Unit
    }

    override fun addPackage(storage: Storage, contentPackage: ContentPackage, packageBundles: List<PackageBundle>): Completable =
        ContentManager.ContentManagerDefaults.addPackage(this, storage, contentPackage, packageBundles)

    /**
     * A callable that returns null makes the Maybe complete empty for an unknown package.
     */
    override fun observePackage(packageId: String): Maybe<ContentPackage> =
        waitForInit().andThen(Maybe.fromCallable<ContentPackage> { packageStore.getPackageById(packageId) })

    override fun getStoragePackages(storage: Storage): Single<List<ContentPackage>> =
        ContentManager.ContentManagerDefaults.getStoragePackages(this, storage)

    /**
     * defer makes the store lookup happen at subscription, after initialization, not when this
     * method is called.
     */
    override fun isPackageAvailable(packageId: String): Single<Boolean> = waitForInit().andThen(Single.defer {
        val storage = packageStore.getStorage(packageId)
        if (storage == null) Single.just(false) else storageManager.isAvailable(storage)
    })

    override fun observeDownloadEvents(): Observable<StorageRepository.StorageEvent> = storageManager.observeEvents()

    /**
     * Does not wait for initialization. An unknown id completes without doing anything.
     */
    override fun updateBundleProgress(id: String, progress: Int): Completable = Completable.fromAction {
        packageStore.getPackageById(id)?.let { packageStore.updateDownloadProgress(it, progress) }
    }

    override fun observeBundleState(id: String, version: Int): Single<ContentState> =
        waitForInit().andThen(Single.fromCallable { packageStore.getPackageState(id, version) })

    override fun getBundleState(id: String, version: Int): ContentState = packageStore.getPackageState(id, version)

    /** Downloads the metadata files of the package, so that it can be opened. */
    override fun fetchBundle(id: String, version: Int, continuation: Continuation<in Unit>): Any {
        // Runs synchronously and returns Unit, so the suspend call never suspends. The version
        // argument is not used.
        getPackageDownloader(id).ensureMetadataAvailable()
        return Unit
    }

    override fun loadBundle(id: String, version: Int, continuation: Continuation<in ContentState>): Any =
        packageStore.getPackageState(id, version)

    override fun registerListener(listener: ContentManagerListener) {
        contentManagerListeners.add(listener)
    }

    /**
     * The store is checked first, so getDownloader is asked only about known packages.
     */
    override fun isDownloading(packageId: String): Boolean =
        packageStore.getPackageById(packageId) != null && downloadManager.getDownloader(packageId).isDownloading

    override fun removePackage(contentPackage: ContentPackage): Completable = Completable.fromAction {
        if (packageStore.getPackageById(contentPackage.id) != null) {
            // Stopping the transfer first keeps it from writing into the folder that is deleted at
            // the end.
            downloadManager.getDownloader(contentPackage.id).cancel(true)
        }
        packageStore.discardDownload(contentPackage)
        packageStore.removePackage(contentPackage.id, contentPackage.version)
        // Runs after the index entry is removed, and does nothing when the storage cannot be
        // found.
        deleteFiles(contentPackage)
    }.subscribeOn(Schedulers.io())

    /** The only caller passes true once all downloads are restarted: true lets downloads run. */
    override fun setPaused(downloadsEnabled: Boolean) {
        downloadManager.setDownloadsEnabled(downloadsEnabled)
    }

    override fun getManagerState(): RequestFactory? = requestFactory

    override fun setState(newRequestFactory: RequestFactory) {
        requestFactory = newRequestFactory
    }

    override fun getPackageDownloader(packageId: String): ContentPackageDownloader = downloadManager.getDownloader(packageId)

    override fun observeChanges(): Flowable<ContentEvent> = packageStore.observePackageChanges()

    /**
     * The downloader is passed as a function, so the lookup happens when PackageStorage calls it,
     * not here.
     */
    override fun getFileAccess(packageBundleName: String): ContentStorage =
        PackageStorage(this, { getPackageDownloader(packageBundleName) }, contentDatabase, packageBundleName)

    override fun deleteBundle(id: String, version: Int): Completable = Completable.defer {
        val contentPackage = contentDatabase.getPackageDao().findPackageVersion(id, version)
        // An unknown id or version completes without error.
        if (contentPackage == null) Completable.complete() else removePackage(contentPackage)
    }

    /** Pauses the download; the download manager then stops the running transfer. */
    override fun cancelDownload(packageId: String): Completable = Completable.fromAction {
        packageStore.pauseDownload(packageId)
    }.subscribeOn(Schedulers.io())

    /** Indexes the stored bundles of a package again, after its indexing failed. */
    override fun retryIndexing(contentPackage: ContentPackage): Completable = Completable.fromAction {
        packageStore.reindexPackage(contentPackage, fileInfoProvider)
    }.subscribeOn(Schedulers.io())

    override fun deleteBundles(contentPackage: ContentPackage): Completable =
        ContentManager.ContentManagerDefaults.deleteBundles(this, contentPackage)

    override fun getAllBundles(): List<PackageDownload> = contentDatabase.getDependencyDao().getAllDownloads()

    /** Puts a file that is already on the device into the package folder, then adds the package. */
    override fun installPackage(
        storage: Storage,
        contentPackage: ContentPackage,
        bundles: List<PackageBundle>,
        fileToBeAdded: File
    ): Completable = Completable.fromAction {
        val folder = getPathForContentPackageVersion(storage, contentPackage)
        folder.mkdirs()
        // Overwrites a file of the same name already in the folder. addPackage is subscribed only
        // after the copy succeeds.
        fileToBeAdded.copyTo(File(folder, fileToBeAdded.name), true)
    }.andThen(addPackage(storage, contentPackage, bundles))

    override fun addBundles(contentPackage: ContentPackage, bundles: List<PackageBundle>): Completable = Completable.fromAction {
        val bundleDao = contentDatabase.getDownloadDao()
        // Each bundle is upserted on its own, inserting new rows and replacing existing ones.
        bundles.forEach { bundleDao.upsert(it) }
    }

    override fun movePackages(contentPackages: List<ContentPackage>, storage: Storage): Observable<ContentManager.MoveProgress> =
        Observable.create<ContentManager.MoveProgress> { emitter ->
            contentPackages.forEachIndexed { index, contentPackage ->
                emitter.onNext(ContentManager.MoveProgress(true, index, contentPackages.size))
                // Example with three packages: progress (true, 0, 3), (true, 1, 3) and (true, 2,
                // 3) comes first, then (false, 3, 3). Packages already on the target storage are
                // skipped but still counted. An exception thrown here reaches subscribers as
                // onError.
                val oldStorage = requireStorage(contentPackage.storageId)
                if (oldStorage.id != storage.id) {
                    val source = getPathForContentPackageVersion(oldStorage, contentPackage)
                    if (source.exists()) {
                        // Existing files at the target are overwritten. A missing source folder
                        // moves only the index entry.
                        source.copyRecursively(getPathForContentPackageVersion(storage, contentPackage), true)
                    }
                    packageStore.moveToStorage(contentPackage, storage)
                    // The source is deleted only after the copy and the index update, so a failure
                    // before this point keeps the old files.
                    source.deleteRecursively()
                }
            }
            emitter.onNext(ContentManager.MoveProgress(false, contentPackages.size, contentPackages.size))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())

    override fun isStorageAvailable(storage: Storage): Single<Boolean> = storageManager.isAvailable(storage)

    override fun observeStorage(identifier: String): Maybe<Storage> = storageManager.findStorageById(identifier)

    override fun getStorages(): Single<List<Storage>> = storageManager.getStorages()

    override fun observeStorages(): Single<List<Storage>> = storageManager.getAvailableStorages()

    override fun findBundles(id: String, versions: Int): List<PackageFileWithState> = packageStore.getContentFiles(id, versions)

    /**
     * concat removes packages one after another, and the first failure stops the rest.
     */
    override fun deleteStorage(storageId: String): Completable = getPackages(storageId)
        .flatMapCompletable { packages -> Completable.concat(packages.map { removePackage(it) }) }

    /** The first available storage, internal storages before external ones. */
    override fun getActiveStorage(): Single<Storage> = storageManager.getAvailableStorages()
        .map { storages -> storages.sortedBy { if (it.type == StorageType.INTERNAL) 0 else 1 }.first() }

    /**
     * Returns the ids of all stored packages, read synchronously and without waiting for
     * initialization.
     */
    override fun getStorageIds(continuation: Continuation<in List<String>>): Any =
        contentDatabase.getPackageDao().getAllPackages().map { it.id }

    override fun addPackageListener(listener: ContentPackageListener) {
        packageListeners.add(listener)
    }

    companion object : BaseCompanion() {

        private const val DATABASE_NAME = "content.db"

        @Volatile
        private var instance: AndroidContentManager? = null

        /** Returns the content manager of the application, creating it on the first call. */
        @JvmStatic
        fun getOrCreate(application: Application): AndroidContentManager =
            instance ?: synchronized(this) {
                // Second check inside the lock: two threads that both saw null create only one
                // instance. Volatile makes the stored instance visible to the unlocked first
                // check.
                instance ?: AndroidContentManager(
                    application,
                    Room.databaseBuilder(application, ContentDatabase::class.java, DATABASE_NAME)
                        .addMigrations(PackageDownloadsMigration.INSTANCE, ContentDatabaseMigration2To3.instance)
                        .allowMainThreadQueries()
                        .build(),
                    OkHttpClient.Builder().build(),
                ).also { instance = it }
            }
    }
}
