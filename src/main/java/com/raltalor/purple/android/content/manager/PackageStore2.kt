/*
 * Keeps the database record of content packages, their bundles, bundle files and download rows,
 * and turns the stored install and download states into ContentState values that it broadcasts as
 * ContentEvents on packageChanges. Most public operations first check that initState is
 * INITIALIZED and throw IllegalStateException otherwise, so initialize must have finished before
 * they are called. Initialization imports old packages.json index files into the database and
 * starts listening to storage mount and eject events. Indexing reads the entry list of each pkar
 * bundle over HTTP and stores one file row per entry, while each asset bundle gets a single
 * MISSING file row. Most state changes follow a read-before, write, read-after pattern so that
 * each PackageStateChanged event carries both the old and the new content state.
 */
package com.raltalor.purple.android.content.manager

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.raltalor.purple.android.app.CrashReporter
import com.raltalor.purple.android.commons.network.NetworkException
import com.raltalor.purple.android.commons.network.OfflineException
import com.raltalor.purple.android.content.ContentEvent
import com.raltalor.purple.android.content.ContentEvent.PackageAdded
import com.raltalor.purple.android.content.ContentEvent.PackageDownloadProgressChanged
import com.raltalor.purple.android.content.ContentEvent.PackageRemoved
import com.raltalor.purple.android.content.ContentEvent.PackageStateChanged
import com.raltalor.purple.android.content.ContentEvent.PackageUpdated
import com.raltalor.purple.android.content.ContentManager
import com.raltalor.purple.android.content.ContentState
import com.raltalor.purple.android.content.ContentState.Completed
import com.raltalor.purple.android.content.ContentState.Deleted
import com.raltalor.purple.android.content.ContentState.Idle
import com.raltalor.purple.android.content.ContentState.Incomplete
import com.raltalor.purple.android.content.ContentState.Indexing
import com.raltalor.purple.android.content.ContentState.IndexingFailed
import com.raltalor.purple.android.content.DownloadException
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.InitializationState
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.StorageRepository
import com.raltalor.purple.android.content.StorageRepository.StorageEvent.Eject
import com.raltalor.purple.android.content.StorageRepository.StorageEvent.Mount
import com.raltalor.purple.android.content.manager.database.ContentDatabase
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.Download
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.PackageDownload
import com.raltalor.purple.android.content.manager.database.PackageFile
import com.raltalor.purple.android.content.manager.database.PackageFileWithState
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.util.lang.identity
import com.raltalor.purple.android.util.rx.relay.plusAssign
import com.raltalor.xar.HttpException
import com.raltalor.xar.HttpXarSource
import com.raltalor.xar.XarException
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import mu.KLogging
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/** Manages content packages, their bundles, files and download states. */
class PackageStore2(
    private val contentManager: ContentManager,
    private val storageManager: StorageRepository,
    private val contentDatabase: ContentDatabase,
    private val okHttpClient: OkHttpClient,
) {

    /** Access to package entities. */
    internal val packageDao by lazy { contentDatabase.getPackageDao() }

    /** Access to package bundles. */
    internal val bundleDao by lazy { contentDatabase.getDownloadDao() }

    /** Access to package bundle files. */
    internal val packageFileDao by lazy { contentDatabase.getDownloadPartDao() }

    /** Access to package download(er) states. */
    private val packageDownloadDao by lazy { contentDatabase.getDependencyDao() }

    /** Storage references to get paths for content. */
    private val storageDao by lazy { contentDatabase.getFileDao() }

    /** A broadcast stream of package state changes. */
    private val packageChanges: Relay<ContentEvent> = PublishRelay.create<ContentEvent>().toSerialized()

    /** The state of the package store. */
    private val initState: BehaviorSubject<InitializationState> =
        BehaviorSubject.createDefault(InitializationState.UNINITIALIZED)

    /** Retrieves the state of the specified package. */
    private fun getPackageState(contentPackage: ContentPackage): ContentState {
        // The same guard opens most methods: Kotlin's check throws IllegalStateException with this
        // message whenever initState holds anything but INITIALIZED, including while initialize is
        // still running.
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // A missing storage row for the package's storageId is an error (IllegalStateException),
        // not a Deleted state.
        val contentId = contentPackage.id
        // find content storage
        val storage = checkNotNull(storageDao.findById(contentPackage.storageId)) {
            "Storage with id ${contentPackage.storageId} for package $contentId not found"
        }
        // blockingGet blocks the calling thread until isAvailable emits;
        // getStateForContentPackageSuspending makes the same check with await instead of blocking.
        val storageAvailable = storageManager.isAvailable(storage).blockingGet()
        // install state
        val contentState = if (storageAvailable) {
            val version = contentPackage.version
            val state = packageDao.getState(contentId, version)
            // For INDEXING and INCOMPLETE packages, toPackageState also reads the download row, so
            // this is up to three DAO reads per call.
            state.toPackageState(contentId, version)
        } else {
            Deleted.INSTANCE
        }
        return contentState
    }

    /**
     * A version with no stored package row maps to Idle, the same state removePackage reports
     * after a removal, rather than to an error.
     */
    fun getPackageState(contentId: String, version: Int): ContentState {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        val current = packageDao.findPackageVersion(contentId, version)
        return if (current != null) {
            getPackageState(current)
        } else {
            Idle.INSTANCE
        }
    }

    /** Resolves the state of the content package.
     * @return The state value. */
    private suspend fun getStateForContentPackageSuspending(contentPackage: ContentPackage): ContentState {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        val contentId = contentPackage.id
        // find content storage
        val storage = checkNotNull(storageDao.findById(contentPackage.storageId)) {
            "Storage with id ${contentPackage.storageId} for package $contentId not found"
        }
        // await suspends until the Single from isAvailable emits, where the non-suspending
        // overload blocks its thread.
        val storageAvailable = storageManager.isAvailable(storage).await()
        // install state
        return if (storageAvailable) {
            val version = contentPackage.version
            // Uses the suspending DAO read, so no database call blocks the coroutine's thread
            // here.
            val state = packageDao.getStateForContentPackageVersionSuspending(contentId, version)
            state.toPackageState(contentId, version)
        } else {
            Deleted.INSTANCE
        }
    }

    /**
     * Suspending counterpart of getPackageState(contentId, version): a missing package row also
     * yields Idle, and otherwise the storage check and state mapping run as above.
     */
    suspend fun getStateForContentVersionSuspending(contentId: String, version: Int): ContentState {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        val contentPackage = packageDao.getPackageVersionSuspending(contentId, version)
            ?: return Idle.INSTANCE
        return getStateForContentPackageSuspending(contentPackage)
    }

    /** Returns the storage of the package with the specified content id, if any. */
    fun getStorage(id: String): Storage? {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // findPackage takes an id only, without a version; null is returned both when no package
        // exists and when its storage row cannot be found.
        val contentPackage = packageDao.findPackage(id)
        return if (contentPackage != null) {
            storageDao.findById(contentPackage.storageId)
        } else {
            null
        }
    }

    /** Observes storage mount / eject events and updates package states accordingly. */
    private fun observeStorages(): Completable {
        // fromAction subscribes to the storage events and completes as soon as that subscription
        // is made; the events keep arriving afterwards on the io scheduler and the returned
        // Disposable is not stored.
        return Completable.fromAction {
            storageManager.observeEvents()
                .observeOn(Schedulers.io())
                .subscribe { event ->
                    logger.debug { "Storage changed: $event" }
                    when (event) {
                        is Eject -> {
                            val storage = event.storage
                            // getPackagesForContent is passed the storage id here, and one event
                            // is sent per package version it returns.
                            val packageVersions = packageDao.getPackagesForContent(storage.id)
                            for (contentPackage in packageVersions) {
                                val state = packageDao.getState(
                                    contentPackage.id,
                                    contentPackage.version
                                )
                                packageChanges += PackageStateChanged(
                                    contentPackage,
                                    state.toPackageState(contentPackage.id, contentPackage.version),
                                    Deleted.INSTANCE,
                                )
                            }
                        }
                        is Mount -> {
                            val storage = event.storage
                            val packageVersions = packageDao.getPackagesForContent(storage.id)
                            for (contentPackage in packageVersions) {
                                val state = packageDao.getState(
                                    contentPackage.id,
                                    contentPackage.version
                                )
                                packageChanges += PackageStateChanged(
                                    contentPackage,
                                    Deleted.INSTANCE,
                                    state.toPackageState(contentPackage.id, contentPackage.version),
                                )
                            }
                        }
                    }
                }
        }
    }

    /** Initializes this package store. The returned completable completes once the store is
     *  initialized. */
    fun initialize(): Completable {
        // defer runs the block anew on every subscription, so each subscriber gets a Completable
        // matched to the state at the moment it subscribes.
        return Completable.defer {
            // Locking on initState lets only one caller move the state out of UNINITIALIZED;
            // callers arriving later see INITIALIZING and take the awaitInitialized branch.
            synchronized(initState) {
                when (initState.value) {
                    InitializationState.UNINITIALIZED -> {
                        // INITIALIZING is set before the migration so that concurrent initialize
                        // calls wait instead of migrating a second time.
                        initState.onNext(InitializationState.INITIALIZING)
                        // Blocks until the available storages are known; the migration of every
                        // storage then runs synchronously while the lock is held.
                        val storages = storageManager.getAvailableStorages().blockingGet()
                        for (storage in storages) {
                            migrateStoragePath(storage)
                        }
                        // defer subscribes to this Completable after the lock is released;
                        // INITIALIZED is set in doOnComplete only after the storage listener has
                        // subscribed, which releases every awaitInitialized waiter.
                        observeStorages().doOnComplete {
                            initState.onNext(InitializationState.INITIALIZED)
                        }
                    }
                    InitializationState.INITIALIZED -> Completable.complete()
                    else -> awaitInitialized()
                }
            }
        }
    }

    /** Imports the packages listed in the index file of the old storage format, if present. */
    private fun migrateStoragePath(storage: Storage) {
        // The old format keeps a packages.json index in the storage root; a storage without this
        // file has nothing to migrate.
        val indexFile = File(storage.path, "packages.json")
        if (!indexFile.exists()) {
            return
        }
        logger.info { "Migrating packages of storage $storage" }
        // Any exception, such as a JSONException from a malformed index, is logged and reported to
        // CrashReporter and not rethrown, so initialize goes on with the next storage.
        try {
            // All packages and bundles of one index file are written inside one runInTransaction
            // call.
            contentDatabase.runInTransaction(Runnable {
                val installedPackages = JSONArray(indexFile.readText())
                for (installedPackage in installedPackages) {
                    // parsePackage is given storage.id, so each migrated package refers to the
                    // storage its index file was found on.
                    val (contentPackage, bundles) = parsePackage(storage.id, installedPackage)
                    packageDao.insert(contentPackage)
                    for (bundle in bundles) {
                        bundleDao.upsert(bundle)
                    }
                }
            })
            logger.warn { "Migrated packages of storage $storage" }
            // The index is renamed only after the transaction has returned; if any step threw, the
            // file stays in place and the next initialize tries the migration again.
            indexFile.renameTo(File(storage.path, "packages.json.bak"))
        } catch (e: Exception) {
            logger.error(e) { "Could not migrate packages of storage $storage" }
            CrashReporter.INSTANCE.logWarning("Could not migrate storage path $storage: ${e.message}")
        }
    }

    /** Checks whether [path] denotes the pages, TOC, text or bundle file of [name]. */
    internal fun isMetadataFile(path: String, name: String): Boolean {
        // Example: path "docs/Pages-Intro.XML" with name "intro" matches, because the last
        // argument true makes endsWith ignore case; "pages-intro.xml.bak" does not, since only the
        // end of the path is compared.
        return path.endsWith("pages-$name.xml", true) ||
                path.endsWith("TOC-$name.xml", true) ||
                path.endsWith("text-$name.css", true) ||
                path.endsWith("bundle-$name.xml", true)
    }

    /**
     * Lets for loops walk a JSONArray as JSONObjects; elements are fetched lazily by index, and
     * getJSONObject throws JSONException for an element that is not an object.
     */
    private operator fun JSONArray.iterator(): Iterator<JSONObject> {
        return (0 until length()).asSequence().map { getJSONObject(it) }.iterator()
    }

    /** Parses a package and its bundles from the old index format. */
    internal fun parsePackage(storageId: String, json: JSONObject): Pair<ContentPackage, List<PackageBundle>> {
        // optString makes displayName optional (empty when missing), while getString, getInt and
        // getJSONArray throw JSONException when id, version or packageContents is missing, which
        // aborts the migration of the whole index file.
        val displayName = json.optString("displayName", "")
        val id = json.getString("id")
        val version = json.getInt("version")
        // Migrated packages start as UNKNOWN, which toPackageState maps to Idle.
        val contentPackage = ContentPackage(id, version, displayName, storageId, PackageInstallState.UNKNOWN)
        return contentPackage to parseBundles(contentPackage, json.getJSONArray("packageContents"))
    }

    /**
     * Builds one PackageBundle per packageContents element, each tied to the package's id and
     * version; id, fileName and expectedSize are required and throw JSONException when missing.
     */
    private fun parseBundles(contentPackage: ContentPackage, json: JSONArray): List<PackageBundle> {
        val bundles = ArrayList<PackageBundle>()
        for (bundleJson in json) {
            val id = bundleJson.getString("id")
            val fileName = bundleJson.getString("fileName")
            val expectedSize = bundleJson.getLong("expectedSize")
            bundles.add(PackageBundle(id, fileName, expectedSize, contentPackage.id, contentPackage.version))
        }
        return bundles
    }

    private fun awaitInitialized(): Completable {
        // BehaviorSubject replays its current value, so a subscriber arriving after INITIALIZED
        // was set completes at once; take(1) ends the wait at the first INITIALIZED value.
        return initState.filter { it == InitializationState.INITIALIZED }
            .take(1)
            .ignoreElements()
    }

    /**
     * Adds the specified package and its bundles to the store and indexes the files of all its
     * bundles. Unless [indexOnly] is set, the download of the package is resumed afterwards.
     */
    fun indexPackage(
        storage: Storage,
        contentPackage: ContentPackage,
        packageBundles: List<PackageBundle>,
        fileInfoProvider: PackageStore,
        indexOnly: Boolean = false,
    ) {
        logger.trace { "Adding package $contentPackage" }
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        val contentId = contentPackage.id

        // The steps run in this order so that observers see Indexing while the pkar entries are
        // read over the network, and see the INCOMPLETE change and PackageAdded only after every
        // file row is stored.
        try {
            val assets = packageBundles.filterAssets()
            val pkars = packageBundles.filterPkars()
            // store package and its bundles
            contentDatabase.runInTransaction(Runnable {
                // The package row and all its bundles are written in one transaction before any
                // network access.
                packageDao.insert(contentPackage)
                for (assetPackage in assets) {
                    bundleDao.upsert(assetPackage)
                }
                for (pkar in pkars) {
                    bundleDao.upsert(pkar)
                }
            })
            // Emits a PackageStateChanged from the stored old state to Indexing.
            updatePackageState(contentPackage, PackageInstallState.INDEXING)
            logger.trace { "Package $contentPackage is indexing" }
            val assetsMissing = assets.map {
                PackageFile(it.id, it.fileName, it.size, FileState.MISSING)
            }
            // buildPackageFiles does network I/O, a HEAD request plus reading each pkar's entry
            // list, so it runs between the two transactions rather than inside one.
            val packageFiles = buildPackageFiles(pkars, fileInfoProvider)
            contentDatabase.runInTransaction(Runnable {
                assetsMissing.forEach { packageFileDao.insert(it) }
                packageFiles.forEach { packageFileDao.insert(it) }
            })
            // insertIgnore leaves an existing download row untouched; with indexOnly no row is
            // created, so the package's Incomplete state shows DownloadState.IDLE and progress 0.
            if (!indexOnly) {
                packageDownloadDao.insertIgnore(PackageDownload(contentId, contentPackage.version, System.currentTimeMillis(), DownloadState.QUEUED, null, false, 0, 0))
            }
            updatePackageState(contentPackage, PackageInstallState.INCOMPLETE)
            logger.trace { "Package $contentPackage is incomplete" }
            // PackageAdded is the last event, sent after the change to INCOMPLETE.
            packageChanges += PackageAdded(storage, contentPackage)
        } catch (e: Exception) {
            var failure: Throwable = e
            logger.warn { "Could not add package $contentPackage: $e" }
            // Example of the unwrapping: a XarException wrapping a XarException wrapping a
            // SocketTimeoutException ends at the SocketTimeoutException; a XarException whose
            // cause is null is kept as it is.
            if (failure is XarException) {
                while (failure.cause != null && failure is XarException) {
                    failure = failure.cause!!
                }
                // An HttpException reached this way is converted with toIoException before its
                // failure cause is derived.
                if (failure is HttpException) {
                    failure = failure.toIoException()
                }
            }
            // The package row stays in the store as INDEXING_FAILED with the derived cause, and
            // the unwrapped failure, not the original exception, is thrown to the caller.
            updatePackageState(
                contentPackage,
                PackageInstallState.INDEXING_FAILED,
                failure.toFailureCause()
            )
            throw failure
        }
    }

    /**
     * Indexes the files of all bundles of the specified, already stored package again.
     *
     * @throws PackageWithoutBundlesException if no bundles are stored for the package; the package
     *         is removed in that case.
     */
    fun reindexPackage(contentPackage: ContentPackage, fileInfoProvider: PackageStore) {
        logger.trace { "Indexing package $contentPackage" }
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        val contentId = contentPackage.id
        val version = contentPackage.version
        try {
            // Unlike indexPackage, no package or bundle rows are written; the bundles already
            // stored for this id and version drive the indexing.
            val bundles = bundleDao.getByPackageAndVersion(contentId, version)
            if (bundles.isEmpty()) {
                // This exception is thrown inside the try and handled by its own catch below.
                throw PackageWithoutBundlesException("No bundles for package $contentId / $version")
            }
            // Each asset bundle again becomes a single MISSING file row, as in indexPackage.
            val assetsMissing = bundles.filterAssets().map {
                PackageFile(it.id, it.fileName, it.size, FileState.MISSING)
            }.toList()
            // The network reads of buildPackageFiles happen before the transaction opens.
            val packageFiles = buildPackageFiles(bundles.filterPkars(), fileInfoProvider)
            contentDatabase.runInTransaction(Runnable {
                for (packageFile in assetsMissing) {
                    packageFileDao.insert(packageFile)
                }
                for (packageFile in packageFiles) {
                    packageFileDao.insert(packageFile)
                }
            })
            // As indexPackage does, the download is queued before the state becomes INCOMPLETE.
            packageDownloadDao.insertIgnore(PackageDownload(contentId, version, System.currentTimeMillis(), DownloadState.QUEUED, null, false, 0, 0))
            // Always moves the package to INCOMPLETE and emits the state change; no PackageAdded
            // event is sent on reindexing.
            updatePackageState(contentPackage, PackageInstallState.INCOMPLETE)
            logger.trace { "Indexed package $contentPackage" }
        } catch (e: Exception) {
            if (e is PackageWithoutBundlesException) {
                // A package without bundles cannot be indexed, so its row is removed and the same
                // exception is rethrown.
                packageDao.remove(contentId, version)
                throw e
            }
            // failure stays null for interruptions, which are only logged: the method then returns
            // normally, with no state change and no exception.
            var failure: Throwable? = null
            if (e is InterruptedIOException) {
                logger.warn { "Indexing of package $contentPackage was interrupted" }
            } else if (e is XarException) {
                // Only the root cause of a XarException decides the outcome; a direct
                // InterruptedIOException is handled in the branch above.
                val cause = rootCause(e)
                if (cause is InterruptedIOException) {
                    logger.warn { "Indexing of package $contentPackage was interrupted" }
                } else if (cause is HttpException) {
                    failure = cause.toIoException()
                } else {
                    // SSLException is a subclass of IOException in Java, so both reach
                    // NetworkException, which wraps the original XarException rather than its
                    // cause; any other cause, such as an IllegalStateException, is thrown as it
                    // is.
                    failure = if (cause is SSLException || cause is IOException) {
                        NetworkException(null, e)
                    } else {
                        cause
                    }
                }
            } else {
                // Exceptions that are neither XarException nor InterruptedIOException are rethrown
                // unchanged after the package is marked INDEXING_FAILED.
                failure = e
            }
            if (failure != null) {
                logger.error(e) { "Could not index package $contentPackage" }
                updatePackageState(contentPackage, PackageInstallState.INDEXING_FAILED, failure.toFailureCause())
                throw failure
            }
        }
    }

    /**
     * Adds all specified packages to this store and queues downloads for them. This method
     * performs no indexing or pkar fetch operations.
     *
     * @param storage the storage to use as location for packages
     * @param contentPackages map of all packages to add, including the bundles each one of them
     *        contains.
     */
    fun addPackagesWithoutIndexAndQueueDownloads(
        storage: Storage,
        contentPackages: Map<ContentPackage, List<PackageBundle>>,
    ) {
        logger.trace { "Adding packages without index" }

        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }

        try {
            contentDatabase.runInTransaction(Runnable {
                // Every package, its bundles and its download row are written inside one
                // runInTransaction call; after the bundles, insertReplace stores a QUEUED row,
                // replacing any existing download row for that version, where other methods use
                // insertIgnore.
                for ((contentPackage, bundles) in contentPackages) {
                    logger.trace { "Adding package $contentPackage without index" }
                    // copy is given every field, with INDEXING as install state, so the state
                    // carried by the map key is ignored.
                    packageDao.insert(contentPackage.copy(contentPackage.id, contentPackage.version, contentPackage.displayName, contentPackage.storageId, PackageInstallState.INDEXING))
                    // create and store bundles
                    for (assetPackage in bundles.filterAssets()) {
                        bundleDao.upsert(assetPackage)
                    }
                    for (pkar in bundles.filterPkars()) {
                        bundleDao.upsert(pkar)
                    }
                    // create download and mark as queued
                    packageDownloadDao.insertReplace(
                        PackageDownload(
                            contentPackage.id,
                            contentPackage.version,
                            System.currentTimeMillis(), DownloadState.QUEUED, null, false, 0, 0,
                        )
                    )
                }
            })

            // notify about the state change of all added packages
            GlobalScope.launch {
                // The events are sent from a coroutine on GlobalScope, so they may arrive after
                // this method returns; the old state always comes from UNKNOWN (Idle), not from
                // what was stored before, and the Indexing state reads the download row when the
                // coroutine runs.
                val packages = contentPackages.keys.toList()
                for (contentPackage in packages) {
                    packageChanges += PackageStateChanged(
                        contentPackage,
                        PackageInstallState.UNKNOWN.toPackageState(contentPackage.id, contentPackage.version),
                        PackageInstallState.INDEXING.toPackageState(contentPackage.id, contentPackage.version)
                    )
                }
            }
        } catch (e: Exception) {
            // Failure handling: the root cause of a XarException is taken and an HttpException is
            // converted with toIoException, as in indexPackage.
            var failure: Throwable = e
            logger.warn { "Could not add packages: $e" }
            if (failure is XarException) {
                failure = rootCause(failure)
                if (failure is HttpException) {
                    failure = failure.toIoException()
                }
            }
            // Every package in the map is marked INDEXING_FAILED with the same cause, and the
            // converted failure is thrown.
            for (contentPackage in contentPackages.keys) {
                updatePackageState(
                    contentPackage,
                    PackageInstallState.INDEXING_FAILED,
                    failure.toFailureCause()
                )
            }
            throw failure
        }
    }

    /** Observes all known package changes. */
    fun observePackageChanges(): Flowable<ContentEvent> {
        // hide keeps subscribers from casting back to the relay and pushing events; PublishRelay
        // replays nothing, so only later events are seen, and BUFFER keeps every event for slow
        // consumers without bound. There is no initialization check, so subscribing before
        // initialize is allowed.
        return packageChanges.hide().toFlowable(BackpressureStrategy.BUFFER)
    }

    /** Observes state changes of downloads.
     * @return The flow of changes. */
    fun observePackageDownloads(): Flowable<List<Download>> {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // distinctUntilChanged drops an emission equal to the previous list, so unrelated table
        // writes that leave the list equal reach no subscriber.
        return packageDownloadDao.observeStatuses().distinctUntilChanged()
    }

    /** Observes state changes of package downloads.
     * @return The flow of changes. */
    fun observeDownloadStates(): Observable<List<PackageDownload>> {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // The DAO's Flowable is turned into an Observable, and repeated equal lists are dropped
        // the same way.
        val observable: Observable<List<PackageDownload>> =
            packageDownloadDao.observeDownloads().toObservable().distinctUntilChanged()
        return observable
    }

    /** Removes the download entry of this package. */
    fun discardDownload(contentPackage: ContentPackage) {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // Only the download row is deleted; the package, its bundles and its files stay.
        packageDownloadDao.remove(contentPackage.id, contentPackage.version)
    }

    /** Returns a package by contentId. */
    fun getPackageById(contentId: String): ContentPackage? {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // findPackage looks up by id only; which row is returned when several versions exist
        // depends on the DAO query.
        return packageDao.findPackage(contentId)
    }

    /** Returns a package bundle by a unique identifier. */
    fun getPackageBundle(packageBundleId: String): PackageBundle? {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        return bundleDao.getById(packageBundleId)
    }

    /** Returns the package bundles for the specified package. */
    fun getPackageBundles(contentPackage: ContentPackage): List<PackageBundle> {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        return bundleDao.getByPackageAndVersion(contentPackage.id, contentPackage.version)
    }

    /** Retrieves a list of all files of a package. */
    fun getContentFiles(contentPackage: ContentPackage): List<PackageFileWithState> {
        // Delegates to the id and version overload, which performs the initialization check.
        return getContentFiles(contentPackage.id, contentPackage.version)
    }

    /** Returns all files of the specified package version with their states. */
    fun getContentFiles(contentId: String, version: Int): List<PackageFileWithState> {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // Files are returned with their states, unlike getPackageFiles below.
        return packageFileDao.queryFilesWithState(contentId, version)
    }

    /** Pauses the download of the package with the specified content id. Packages that are not
     *  being indexed or downloaded are ignored.
     *
     *  @param contentId the id of the package to pause.
     *  @return `true` if the download has been paused, `false` otherwise. */
    fun pauseDownload(contentId: String): Boolean {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // A missing package is logged and reported as false rather than thrown.
        val contentPackage = packageDao.findPackage(contentId)
        if (contentPackage == null) {
            logger.warn { "No package with id $contentId found" }
            return false
        }
        logger.trace { "Pausing download of package $contentPackage" }
        // Only INCOMPLETE and INDEXING packages can be paused; the other install states return
        // false without a write.
        val state = packageDao.getState(contentId, contentPackage.version)
        return when (state) {
            PackageInstallState.INCOMPLETE, PackageInstallState.INDEXING -> {
                // getStateOrDefault returns IDLE when no download row exists, so such a package
                // also takes the pausing branch and true is returned.
                when (packageDownloadDao.getStateOrDefault(
                    contentId,
                    contentPackage.version,
                    DownloadState.IDLE
                )) {
                    DownloadState.DOWNLOADING, DownloadState.IDLE,
                    DownloadState.QUEUED -> {
                        // The second argument is the paused flag, so true here pauses, while
                        // retryDownload passes false to resume.
                        setPackageActive(contentPackage, true)
                        true
                    }
                    // Downloads being cancelled or already failed are not paused, and false is
                    // returned.
                    DownloadState.CANCELLING, DownloadState.FAILED -> false
                }.identity()
            }
            PackageInstallState.INDEXING_FAILED, PackageInstallState.UNKNOWN, PackageInstallState.COMPLETE -> false
        }
    }

    /**
     * Writes the paused flag and emits PackageStateChanged only when the content state differs,
     * for example Incomplete with isPaused false becoming isPaused true; an unchanged state sends
     * nothing.
     */
    private fun setPackageActive(contentPackage: ContentPackage, paused: Boolean) {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // The public getPackageState is used for both states, so a package with no stored row
        // yields Idle before and after, and no event follows.
        val beforeState = getPackageState(contentPackage.id, contentPackage.version)
        packageDownloadDao.setPaused(
            contentPackage.id,
            contentPackage.version,
            paused
        )
        val afterState = getPackageState(contentPackage.id, contentPackage.version)
        if (beforeState != afterState) {
            packageChanges += PackageStateChanged(
                contentPackage,
                beforeState,
                afterState,
            )
        }
    }

    /** Queues the download of the specified package if it is incomplete. */
    fun queueDownloadIfIncomplete(contentPackage: ContentPackage) {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // Only INCOMPLETE packages are queued; any other install state returns without a write.
        if (packageDao.getState(contentPackage.id, contentPackage.version) != PackageInstallState.INCOMPLETE) {
            return
        }
        val download = PackageDownload(contentPackage.id, contentPackage.version, System.currentTimeMillis(), DownloadState.QUEUED, null, false, 0, 0)
        // insertIgnore keeps an existing download row, with its state, progress and paused flag,
        // instead of resetting it to QUEUED.
        packageDownloadDao.insertIgnore(download)
    }

    /** Removes the package with the id and version specified from the package store, if existing at all. */
    fun removePackage(id: String, version: Int): Boolean {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        val contentPackage = packageDao.findPackageVersion(id, version)
        if (contentPackage != null) {
            // The storage must be found before anything is removed; a missing storage row throws
            // IllegalStateException and leaves the package in place.
            val storage = checkNotNull(storageDao.findById(contentPackage.storageId)) {
                "No storage for package $contentPackage found"
            }
            // Read before the removal, because the row can no longer be queried afterwards.
            val stateBefore = packageDao.getState(
                id, version
            )
            // The result is true only when the DAO reports at least one removed row, and only then
            // are events sent.
            val removedAny = packageDao.remove(id, version) != 0
            if (removedAny) {
                // Observers get the state change to Idle first, then PackageRemoved with the
                // storage the package was on.
                packageChanges += PackageStateChanged(
                    contentPackage,
                    stateBefore.toPackageState(id, version),
                    Idle.INSTANCE,
                )
                packageChanges += PackageRemoved(storage, contentPackage)
            }
            return removedAny
        }
        return false
    }

    /** Replaces the stored version of the package with the specified new package version and its
     *  bundles.
     *
     *  @param contentPackage the new package to replace the old.
     *  @param packageBundles the bundles of the new package version.
     *  @param fileInfoProvider file info that is used to retrieve state information for the
     *         files of the bundles. */
    fun updatePackage(
        contentPackage: ContentPackage,
        packageBundles: List<PackageBundle>,
        fileInfoProvider: PackageStore,
    ) {
        logger.info { "Updating package $contentPackage" }
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        try {
            val packageId = contentPackage.id
            // The old version is found by id alone, so the new version replaces whichever version
            // findPackage returns; a missing old package throws IllegalStateException, which
            // passes through the catch unchanged.
            val oldPackageVersion = checkNotNull(packageDao.findPackage(packageId)) {
                "No old package with id $packageId found"
            }
            // The old version's storage is used for the PackageUpdated event, while the new row
            // keeps the storageId carried by contentPackage.
            val storage = checkNotNull(storageDao.findById(oldPackageVersion.storageId)) {
                "Package $oldPackageVersion has no storage!?!"
            }
            val revision = oldPackageVersion.version
            // Removing the old version and inserting the new one, its bundles and its files happen
            // in one transaction; unlike indexPackage, buildPackageFiles runs inside it, so the
            // pkar reads over the network happen while the transaction is open.
            contentDatabase.runInTransaction(Runnable {
                // replace the old package version with the new one
                packageDao.remove(packageId, revision)
                // The new version is stored directly as INCOMPLETE, with no INDEXING step and no
                // PackageStateChanged event, and no download row is queued here.
                packageDao.insert(contentPackage.copy(contentPackage.id, contentPackage.version, contentPackage.displayName, contentPackage.storageId, PackageInstallState.INCOMPLETE))
                val assets = packageBundles.filterAssets()
                val assetFiles = assets.map {
                    PackageFile(it.id, it.fileName, it.size, FileState.MISSING)
                }
                val pkars = packageBundles.filterPkars()
                val pkarFiles = buildPackageFiles(pkars, fileInfoProvider)
                assets.forEach { bundleDao.upsert(it) }
                assetFiles.forEach { packageFileDao.insert(it) }
                pkars.forEach { bundleDao.upsert(it) }
                pkarFiles.forEach { packageFileDao.insert(it) }
            })
            // PackageUpdated carries both the old and the new package version.
            packageChanges += PackageUpdated(storage, oldPackageVersion, contentPackage)
        } catch (e: Exception) {
            var failure: Throwable = e
            logger.warn { "Could not update package $contentPackage: $e" }
            // Besides the HttpException conversion, an UnknownHostException root cause becomes a
            // DownloadException wrapping an OfflineException with its message; unlike
            // indexPackage, no package state is changed on failure.
            if (failure is XarException) {
                failure = rootCause(failure)
                if (failure is HttpException) {
                    failure = failure.toIoException()
                } else if (failure is UnknownHostException) {
                    failure = DownloadException(OfflineException(failure.message))
                }
            }
            throw failure
        }
    }

    fun updateDownloadedBytes(contentId: String, downloadedBytes: Long) {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        packageDownloadDao.setUpdatedAt(contentId, downloadedBytes)
    }

    /** Files in the specified package. */
    fun getPackageFiles(contentPackage: ContentPackage): List<PackageFile> {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // Plain file rows without states, read for the package's id and version.
        return packageFileDao.queryFiles(contentPackage.id, contentPackage.version)
    }

    /** Returns the package bundle files with the specified path. */
    fun getFilesByPath(
        contentId: String,
        version: Int,
        path: String,
    ): List<PackageFileWithState> {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // Several rows can share one path, so a list is returned.
        return packageFileDao.queryFilesByPath(contentId, version, path)
    }

    /**
     *  Stores a change to the current package state and notifies about the resulting change of
     *  the content state.
     *
     *  @param contentPackage the package to update.
     *  @param state the new package state to set.
     *  @param cause the optional cause for a failed state.
     */
    fun updatePackageState(
        contentPackage: ContentPackage,
        state: PackageInstallState,
        cause: DownloadFailureCause? = null,
    ) {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // The old state is read before the write so that both sides of the event come from stored
        // rows.
        val oldInstallState = packageDao.getState(contentPackage.id, contentPackage.version)
        val oldContentState = oldInstallState.toPackageState(contentPackage.id, contentPackage.version)
        packageDao.updateState(contentPackage.id, contentPackage.version, state)
        // The state is read back rather than taken from the argument, so the event shows what the
        // DAO stored; the cause is attached only to the new state and only affects IndexingFailed
        // and Incomplete.
        val currentInstallState = packageDao.getState(contentPackage.id, contentPackage.version)
        val currentContentState = currentInstallState.toPackageState(
            contentPackage.id,
            contentPackage.version,
            cause
        )
        // The event is sent even when the old and new states are equal.
        packageChanges += PackageStateChanged(
            contentPackage,
            oldContentState,
            currentContentState,
        )
    }

    /** Updates the state of the specified package file. */
    fun updateFileState(packageFile: PackageFile, fileState: FileState) {
        // Delegates with the file's bundle id and path, which identify the row to update.
        updateFileState(packageFile.bundleId, packageFile.path, fileState)
    }

    /** Updates the state of the file with the specified path in the specified bundle. */
    fun updateFileState(bundleId: String, path: String, fileState: FileState) {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // File state changes emit no event on packageChanges.
        packageFileDao.updateState(bundleId, path, fileState)
    }

    /** Updates the download progress of the provided package version identifier.
     * @param contentPackage The package to update.
     * @param progress A new `downloadProgress` value. */
    fun updateDownloadProgress(contentPackage: ContentPackage, progress: Int) {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        logger.trace { "Download progress of package $contentPackage: $progress" }
        // Progress is written to the download row, which Incomplete states read, but only a
        // progress event is sent, no PackageStateChanged.
        packageDownloadDao.setProgress(
            contentPackage.id,
            contentPackage.version,
            progress
        )
        packageChanges += PackageDownloadProgressChanged(contentPackage, progress)
    }

    /** Updates the download state of the provided package.
     *
     * @param state The new `downloadState` value. */
    fun setDownloadState(contentPackage: ContentPackage, state: DownloadState) {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        logger.trace { "Setting download state of package $contentPackage to $state" }
        val contentId = contentPackage.id
        val version = contentPackage.version
        // Both states come from the private getPackageState, which reports Deleted for an
        // unavailable storage, so on an unmounted storage both sides are Deleted; the event is
        // sent even when they are equal.
        val oldState = getPackageState(contentPackage)
        packageDownloadDao.setState(
            contentId,
            version,
            state
        )
        packageChanges += PackageStateChanged(
            contentPackage,
            oldState,
            getPackageState(contentPackage),
        )
    }

    /**
     * Marks the download of this package as failed. The cause will be stored in the package download
     * instance for this package.
     *
     * @param contentPackage the package marked as failed.
     * @param cause the cause of the package failure.
     */
    fun markDownloadFailed(contentPackage: ContentPackage, cause: DownloadFailureCause) {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        logger.info { "Download of package $contentPackage failed: $cause" }
        // The old state is taken before the cause is written, and the new state is recomputed from
        // the stored rows afterwards.
        val oldState = getPackageState(contentPackage)
        packageDownloadDao.setFailureCause(
            contentPackage.id,
            contentPackage.version,
            cause
        )
        packageChanges += PackageStateChanged(
            contentPackage,
            oldState,
            getPackageState(contentPackage)
        )
    }

    /** Moves the package to the referenced storage.
     * @param contentPackage Content to move from and to new storage
     * @param newStorage the new storage to be used
     */
    fun moveToStorage(contentPackage: ContentPackage, newStorage: Storage) {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // The old storage must exist; only the package's storage reference is updated, and no file
        // is copied or moved by this method.
        val oldStorage = checkNotNull(storageDao.findById(contentPackage.storageId)) {
            "Storage with id ${contentPackage.storageId} for package ${contentPackage.id} not found"
        }
        packageDao.updateLocation(
            contentPackage.id,
            contentPackage.version,
            newStorage.id
        )
        // Observers get PackageRemoved for the old storage followed by PackageAdded for the new
        // one, not a PackageUpdated event.
        packageChanges += PackageRemoved(oldStorage, contentPackage)
        packageChanges += PackageAdded(newStorage, contentPackage)
    }

    /** Retries any incomplete or missing download of the package with the content and version
     *  specified. */
    fun retryDownload(id: String, version: Int) {
        check(initState.value == InitializationState.INITIALIZED) {
            "Cannot perform action for uninitialized package store, state ${initState.value}"
        }
        // error throws IllegalStateException when no row exists for this id and version.
        val contentPackage = packageDao.findPackageVersion(id, version)
            ?: error("No such package found")
        logger.trace { "Retrying download of package $contentPackage" }
        when (packageDao.getState(id, version)) {
            // If there is no download row, one is queued, which happens only when the package is
            // INCOMPLETE; otherwise the existing download is unpaused, and its new updatedAt lists it
            // anew, so the download manager takes up a download that was dropped (an interrupted one).
            PackageInstallState.INCOMPLETE, PackageInstallState.UNKNOWN, PackageInstallState.INDEXING -> {
                when (packageDownloadDao.getDownload(id, version)) {
                    null -> queueDownloadIfIncomplete(contentPackage)
                    else -> setPackageActive(contentPackage, false).also { packageDownloadDao.setUpdatedAt(id, System.currentTimeMillis()) }
                }.identity()
            }
            // COMPLETE and INDEXING_FAILED packages are left untouched, and no exception is thrown
            // for them.
            PackageInstallState.COMPLETE -> Unit
            PackageInstallState.INDEXING_FAILED -> Unit
        }.identity()
    }

    /** Maps this install state of a package to the content state exposed to observers. */
    private fun PackageInstallState.toPackageState(
        contentId: String,
        version: Int,
        cause: DownloadFailureCause? = null,
    ): ContentState {
        // Example: INCOMPLETE with no download row gives Incomplete(IDLE, false, 0, cause); with a
        // row holding DOWNLOADING, paused and progress 40 it gives Incomplete(DOWNLOADING, true,
        // 40, cause).
        return when (this) {
            PackageInstallState.UNKNOWN -> Idle.INSTANCE
            // Indexing carries whether a download row already exists, which is true for packages
            // added by addPackagesWithoutIndexAndQueueDownloads.
            PackageInstallState.INDEXING -> Indexing(packageDownloadDao.getDownload(contentId, version) != null)
            // The cause is null unless a caller passes one, as updatePackageState does.
            PackageInstallState.INDEXING_FAILED -> IndexingFailed(cause)
            PackageInstallState.INCOMPLETE -> {
                val download = packageDownloadDao.getDownload(contentId, version)
                Incomplete(
                    download?.state ?: DownloadState.IDLE,
                    download?.isPaused ?: false,
                    download?.progress ?: 0,
                    cause,
                )
            }
            PackageInstallState.COMPLETE -> Completed.INSTANCE
        }
    }

    /** Reads the entries of all specified pkar bundles and maps them to package files. */
    private fun buildPackageFiles(
        pkars: Sequence<PackageBundle>,
        fileInfoProvider: PackageStore,
    ): List<PackageFile> {
        // managerState!! throws NullPointerException when the content manager has no state; each
        // pkar yields a sequence of files that flatMap joins.
        return pkars.flatMap { pkar ->
            val url = contentManager.managerState!!.createRequest(pkar)
            // resolve redirects to get the final location of the pkar
            val finalUrl = try {
                // OkHttp follows redirects by default, and a response's request is the one that
                // produced the final response, so its url is the location after all redirects; the
                // HEAD response's status code is not checked.
                val request = Request.Builder().url(url).head().build()
                okHttpClient.newCall(request).execute().use {
                    it.request.url
                }
            } catch (e: Exception) {
                // Any failure of the HEAD call falls back to the unresolved url, and the entries
                // are then read from it.
                url
            }
            // The archive's entry list is read over HTTP through okHttpClient; toList below reads
            // every pkar before the method returns, so a failure in any one throws out of the
            // whole call.
            HttpXarSource(
                finalUrl.toString(),
                okHttpClient,
            ).entries.asSequence()
                .filter { !it.isDirectory }
                .map { entry ->
                    val publicPath = entry.safeFileName(pkar.id)
                    // The path from safeFileName is stored as the file path and also used to ask
                    // fileInfoProvider for its state and whether it holds that path; the entry's
                    // size and checksum are taken over.
                    val packageFile = PackageFile(
                        pkar.id,
                        publicPath,
                        entry.size,
                        FileState.MISSING,
                        fileInfoProvider.getState(publicPath),
                        fileInfoProvider.contains(publicPath),
                        entry.checksum,
                        entry.checksumAlgorithm.toChecksumType(),
                    )
                    packageFile
                }
        }.toList()
    }

    /**
     * KLogging gives the companion the logger used throughout the class.
     */
    companion object : KLogging()
}
