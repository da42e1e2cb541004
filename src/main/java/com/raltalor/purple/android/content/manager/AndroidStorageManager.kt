/*
 * Keeps track of the storage locations content can be written to. It holds an in-memory list of
 * the storages currently usable, next to database rows that are upserted whenever a storage is set
 * up. initialize() enumerates storages on an IO thread, gives each one its content directory and a
 * .nomedia marker, and upserts it. It then registers a broadcast receiver whose mount and eject
 * actions change the in-memory list and are republished as StorageEvents. Most queries wait for
 * storageState to reach INITIALIZED before they read anything.
 */
package com.raltalor.purple.android.content.manager

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_MEDIA_BAD_REMOVAL
import android.content.Intent.ACTION_MEDIA_EJECT
import android.content.Intent.ACTION_MEDIA_MOUNTED
import android.content.Intent.ACTION_MEDIA_REMOVED
import android.content.IntentFilter
import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.app.CrashReporter
import com.raltalor.purple.android.content.InitializationState
import com.raltalor.purple.android.content.InitializationState.INITIALIZED
import com.raltalor.purple.android.content.InitializationState.INITIALIZING
import com.raltalor.purple.android.content.InitializationState.UNINITIALIZED
import com.raltalor.purple.android.content.StorageRepository
import com.raltalor.purple.android.content.StorageRepository.StorageEvent
import com.raltalor.purple.android.content.manager.database.ContentDatabase
import com.raltalor.purple.android.content.manager.database.Storage
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.io.File
import java.io.IOException
import java.util.UUID
import com.raltalor.purple.android.h.util.Logging.BaseCompanion

/**
 * A manager central storage items described by [Storage].
 *
 * This class is responsible to keep track of internal (as provided by constructor)
 * and external storage and manage/create storage items for each of them.
 *
 */
class AndroidStorageManager(
    private val application: Application,
    private val contentDatabase: ContentDatabase,
    private val storageEnumerator: DatabaseEntrySource
) : StorageRepository {

    /**
     * A BehaviorSubject replays its latest state to late subscribers, so waitForInit still sees
     * INITIALIZED after the fact. Once onError is called, every later subscriber receives that
     * error instead.
     */
    private val storageState = BehaviorSubject.createDefault(UNINITIALIZED)

    /**
     * Holds the storages set up in this process and not ejected since. It is mutated from
     * IO-thread callbacks and read inside deferred queries.
     */
    private val storages = mutableListOf<Storage>()

    /**
     * A PublishSubject gives no replay, so observers only receive mount and eject events raised
     * after they subscribe.
     */
    private val storageChanges = PublishSubject.create<StorageEvent>()

    /**
     * Being lazy, the DAO is not requested until the first storage operation.
     */
    private val storageDao by lazy {
        contentDatabase.getFileDao()
    }

    /**
     * One receiver instance is both registered with the application and subscribed to in
     * observeMediaMounts.
     */
    private val mediaMountReceiver by lazy { MediaMountReceiver() }

    fun storageState(): Observable<InitializationState> = storageState.hide()

    /**
     * Waits until the storages are initialized.
     */
    private fun waitForInit(): Completable {
        // Completes on the first INITIALIZED state and passes on an errored state. It never
        // completes if initialize() is never called.
        return storageState()
                .filter { it == INITIALIZED }
                .take(1)
                .ignoreElements()
    }

    /**
     * Makes sure eventual content folder exists for specified storage.
     */
    private fun ensureContentPath(storage: Storage) {
        // Thanks to short-circuiting, mkdirs is only tried when the path is not already a
        // directory. A plain file at that path makes both checks false and throws.
        if (storage.file.isDirectory.not() && storage.file.mkdirs().not()) {
            throw IOException("Cannot create content path for ${storage.path}")
        }
    }

    /**
     * Creates a .nomedia file to hide content from media indexer
     */
    private fun createNoMediaFile(storage: Storage) {
        // createNewFile returns false for an existing file, and that result is ignored, so setting
        // up the same storage again is harmless.
        File(storage.path, ".nomedia").createNewFile()
    }

    /**
     * Enumerates external storage paths.
     */
    private fun enumerateStorages(): Single<List<Storage>> {
        return storageEnumerator
                .observeEntries()
                .subscribeOn(Schedulers.io())
    }

    /**
     * The database row is written only after both filesystem steps succeed, so a storage whose
     * directory cannot be created is never upserted.
     */
    private fun setUpStorage(storage: Storage) {
        ensureContentPath(storage)
        createNoMediaFile(storage)
        storageDao.upsert(storage)
    }

    private fun initializeStorages() {
        // Blocks the current thread; initialize() runs this inside fromCallable on the IO
        // scheduler. An exception in one storage's setup is logged and skips only that storage,
        // while an enumeration error propagates out.
        enumerateStorages()
                .blockingGet()
                .forEach { storage ->
                    try {
                        setUpStorage(storage)
                        storages.add(storage)
                    } catch (e: Exception) {
                        AndroidStorageManager.logger.warn(e) { "Could not initialize storage path: $storage" }
                        CrashReporter.INSTANCE.logWarning("Could not initialize storage path: $storage")
                    }
                }
    }

    private fun observeMediaMounts() {
        // The receiver's ReplaySubject replays any actions received before this subscription.
        mediaMountReceiver
                .storageActions()
                .observeOn(Schedulers.io())
                .flatMap { action ->
                    when (action) {
                        is MediaMountReceiver.Action.Mount -> {
                            logger.debug { "Mount: $action" }
                            enumerateStorages()
                                    .flattenAsObservable { it }
                                    .filter { action.path.path in it.path }
                                    .doOnNext {
                                        setUpStorage(it)
                                        storages += it
                                    }
                                    .map { StorageEvent.Mount(it) }
                                    .doOnError { logger.warn(it) { "Could not set up mounted storage: $action" } }
                                    .onErrorResumeNext(Observable.empty())
                        }
                        is MediaMountReceiver.Action.Eject -> {
                            logger.debug { "Eject: $action" }
                            val removedPath = action.path.path
                            // Only the first storage whose path contains the ejected path is
                            // removed and reported.
                            val removed = storages.firstOrNull { removedPath in it.path }
                            if (removed != null) {
                                logger.debug { "Removed $removed" }
                                storages.remove(removed)
                                Observable.just(StorageEvent.Eject(removed))
                            } else {
                                Observable.empty()
                            }
                        }
                    }
                }
                .subscribe(storageChanges)
    }

    private fun registerMediaReceiver() {
        application.registerReceiver(mediaMountReceiver, IntentFilter().apply {
            addAction(ACTION_MEDIA_EJECT)
            addAction(ACTION_MEDIA_REMOVED)
            addAction(ACTION_MEDIA_MOUNTED)
            addAction(ACTION_MEDIA_BAD_REMOVAL)
            // Media broadcasts carry the mount point as a file: URI, whose path the receiver
            // reads.
            addDataScheme("file")
        })
    }

    /**
     * Deferred so the state is read at subscription time. The lock stops two concurrent
     * subscribers from both starting setup: the second one sees INITIALIZING and waits.
     */
    override fun initialize(): Completable = Completable.defer {
        synchronized(storageState) {
            // After an error the BehaviorSubject's value is null, so the else branch is taken and
            // waitForInit re-emits the error.
            when (storageState.value) {
                INITIALIZED -> {
                    Completable.complete()
                }

                UNINITIALIZED -> {
                    storageState.onNext(INITIALIZING)
                    Completable
                            .fromCallable {
                                logger.debug { "Initializing storages" }
                                initializeStorages()
                                registerMediaReceiver()
                                observeMediaMounts()
                                // If every storage failed setup, or none were enumerated, the
                                // state errors and all waiters fail, though the receiver stays
                                // registered.
                                if (storages.isEmpty()) {
                                    storageState.onError(Exception("No storage paths available: $storages"))
                                } else {
                                    storageState.onNext(INITIALIZED)
                                }
                            }
                            .doOnError { storageState.onError(it) }
                            .subscribeOn(Schedulers.io())
                }

                else -> {
                    // All other states are waiting for initialization and will
                    // finish eventually.
                    waitForInit()
                }
            }
        }
    }

    /**
     * Returns every stored row, including storages not currently mounted; getAvailableStorages
     * narrows this set.
     */
    override fun getStorages(): Single<List<Storage>> {
        return waitForInit()
                .andThen(Single.defer {
                    storageDao.getAll().let { Single.just(it) }
                })
    }

    /**
     * Does not wait for initialization and queries the DAO on the calling thread.
     */
    override fun findStorage(id: String): Storage? {
        return storageDao.findById(id)
    }

    override fun observeEvents(): Observable<StorageEvent> = storageChanges.hide()

    override fun findStorageById(id: String): Maybe<Storage> {
        // A null result from fromCallable makes the Maybe complete empty.
        return waitForInit().andThen(Maybe.fromCallable<Storage> {
            storageDao.findById(id)
        })
    }

    override fun isAvailable(storage: Storage): Single<Boolean> =
        waitForInit().andThen(Single.defer {
            // Deferred so membership is checked after initialization, using Storage equality
            // against the in-memory list.
            Single.just(storage in storages)
        })

    override fun getAvailableStorages(): Single<List<Storage>> {
        return waitForInit().andThen(Single.defer {
            storageDao.getAll()
                    .asSequence()
                    .filter { storage -> storages.any { it.id == storage.id } }
                    .toList()
                    .let { Single.just(it) }
        })
    }

    class MediaMountReceiver : BroadcastReceiver() {

        /**
         * Unbounded: every action is kept and replayed to any later subscriber.
         */
        private val storageActions = ReplaySubject.create<Action>()

        fun storageActions(): Observable<Action> = storageActions.hide()

        override fun onReceive(context: Context, intent: Intent) {
            logger.debug { "onReceive for intent: $intent" }
            when (intent.action) {
                ACTION_MEDIA_MOUNTED -> {
                    storageActions.onNext(Action.Mount(File(intent.data!!.path!!)))
                }

                // Removal, eject and bad removal are all treated alike as an Eject.
                ACTION_MEDIA_REMOVED,
                ACTION_MEDIA_EJECT,
                ACTION_MEDIA_BAD_REMOVAL -> {
                    storageActions.onNext(Action.Eject(File(intent.data!!.path!!)))
                }
            }
        }

        sealed class Action {
            data class Mount(val path: File) : Action()
            data class Eject(val path: File) : Action()
        }
    }

    /**
     * Gson reads the value from "uuid" or, failing that, from "a"; without an argument a random
     * UUID string is used.
     */
    data class StorageInfo(
        @SerializedName(
            value = "uuid",
            alternate = ["a"]
        )
        val uuid: String = UUID.randomUUID().toString()
    )

    /**
     * Supplies the logger used throughout this class.
     */
    companion object : BaseCompanion()
}
