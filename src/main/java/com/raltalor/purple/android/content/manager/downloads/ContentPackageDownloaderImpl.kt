/*
 * Downloads the files of one content package version into that version's folder on a given
 * storage. Each file is either fetched whole over HTTP or extracted as a single entry from a
 * remote xar archive. setDownloadState runs a full download: performDownload first brings the
 * stored file states in line with what is on disk, then fetches every unfinished file in parallel
 * coroutines, and setDownloadState turns the outcome into store states and listener callbacks.
 * download and ensureMetadataAvailable fetch single files through ensureFileAvailable, which
 * shares the same per-path locks, so a full download and a single-file fetch never write one file
 * at the same time. Progress is always recomputed from the file states in the package store, and
 * the package becomes COMPLETE once every file is COMPLETE.
 */
package com.raltalor.purple.android.content.manager.downloads

import androidx.core.os.CancellationSignal
import androidx.core.os.OperationCanceledException
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.google.common.cache.RemovalListener
import com.raltalor.purple.android.commons.network.OfflineException
import com.raltalor.purple.android.content.ContentPackageDownloader
import com.raltalor.purple.android.content.ContentPackageListener
import com.raltalor.purple.android.content.DownloadException
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.RequestFactory
import com.raltalor.purple.android.content.manager.AndroidContentManager
import com.raltalor.purple.android.content.manager.FileDownloader
import com.raltalor.purple.android.content.manager.PackageStore2
import com.raltalor.purple.android.content.manager.Tachometer
import com.raltalor.purple.android.content.manager.TachometerInputStream
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause
import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.purple.android.content.manager.database.PackageFileWithState
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.content.manager.database.getPathForContentPackageVersion
import com.raltalor.purple.android.content.manager.database.isPkar
import com.raltalor.purple.android.content.manager.database.toPackageFile
import com.raltalor.purple.android.content.manager.downloads.DownloadManager.DownloadTask
import com.raltalor.purple.android.content.manager.retry
import com.raltalor.purple.android.content.manager.rootCause
import com.raltalor.purple.android.content.manager.safeFileName
import com.raltalor.purple.android.content.manager.toFailureCause
import com.raltalor.purple.android.content.manager.toIoException
import com.raltalor.purple.android.content.manager.createHttpException
import com.raltalor.xar.HttpException
import com.raltalor.xar.HttpXarSource
import com.raltalor.xar.XarEntry
import com.raltalor.xar.XarException
import com.raltalor.xar.XarSource
import com.raltalor.xar.toc.model.ChecksumAlgorithm
import io.reactivex.exceptions.CompositeException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.text.Normalizer
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import com.raltalor.purple.android.h.util.Logging.BaseCompanion
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import okio.HashingSink
import okio.buffer
import okio.sink

/**
 * One instance serves exactly one ContentPackage on one Storage, and every store update and
 * listener call names that package. The dispatcher is used only for the parallel full download;
 * single-file fetches run inside a plain runBlocking on the caller's thread.
 */
internal class ContentPackageDownloaderImpl(
    private val contentManager: AndroidContentManager,
    private val contentPackage: ContentPackage,
    private val storage: Storage,
    private val downloadListener: ContentPackageListener,
    private val dispatcher: CoroutineDispatcher
) : ContentPackageDownloader {

    /**
     * Set by setDownloadState and only read back by getDownloadState; it keeps its value after the
     * download ends.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * Volatile because cancel and isDownloading read it from threads other than the one running
     * setDownloadState. finishIfComplete may also clear it as soon as every file is complete.
     */
    @Volatile
    private var downloading = false

    private val okHttpClient: OkHttpClient by lazy { contentManager.httpClient }

    /**
     * Computed once from the storage and the package version; every target file is resolved
     * against this folder.
     */
    private val contentPackageFolder: File by lazy {
        getPathForContentPackageVersion(storage, contentPackage)
    }

    private val packageStore: PackageStore2 by lazy { contentManager.packageStore }

    /**
     * Called by the cache on a miss, so a bundle gets a new XarSource only after its entry has
     * expired or been invalidated.
     */
    private val cacheLoader = object : CacheLoader<PackageBundle, XarSource>() {
        override fun load(key: PackageBundle): XarSource {
            logger().trace { "Creating new XarSource for $key" }
            return createXarSource(key)
        }
    }

    /**
     * Entries expire 50 minutes after they are created, so the URL resolved by createXarSource is
     * renewed at least that often. clearXarSourceCache drops all entries at once after HTTP or
     * metadata failures; the removal listener only logs.
     */
    private val xarSourceCache: LoadingCache<PackageBundle, XarSource> = CacheBuilder.newBuilder()
        .expireAfterWrite(50, TimeUnit.MINUTES)
        .removalListener(RemovalListener<PackageBundle, XarSource> {
            logger().trace { "Expiring entry $it" }
        })
        .build(cacheLoader)

    /**
     * cancel holds this lock while it waits on downloadCondition; setDownloadState takes it only
     * to signal in its finally block.
     */
    private val downloadLock = ReentrantLock()

    private val downloadCondition = downloadLock.newCondition()

    /**
     * Replaced after each full download because a cancelled CancellationSignal stays cancelled.
     * Volatile so running coroutines and the progress callback see the new object.
     */
    @Volatile
    private var cancellationSignal: CancellationSignal = CancellationSignal()

    override fun getContentPackage(): ContentPackage = contentPackage

    override fun finish() {
        finishIfComplete()
    }

    override fun getDownloadState(): DownloadTask? {
        return downloadTask
    }

    override fun isDownloading(): Boolean {
        return downloading
    }

    /**
     * Runs the whole download synchronously on the calling thread and returns only when it has
     * finished, been cancelled or failed. Cancellation and other IOExceptions put the package back
     * to QUEUED and call onDownloadFinished without throwing. HTTP errors and low free space mark
     * the download failed, call onDownloadFailed and throw DownloadException. Any other exception
     * is wrapped in RuntimeException.
     */
    override fun setDownloadState(downloadTask: DownloadTask) {
        logger().info { "[${contentPackage.displayName}] Start download" }
        this.downloadTask = downloadTask
        downloading = true
        packageStore.setDownloadState(contentPackage, DownloadState.DOWNLOADING)
        downloadListener.onDownloadStarted(this, contentPackage)
        try {
            // Includes files that are already complete; performDownload adds their bytes as
            // initial progress, so the percentage starts where the last attempt stopped.
            val totalSize = totalSize()
            // Stops before any network work if cancel ran while the sizes were being summed.
            cancellationSignal.throwIfCanceled()
            val tachometer = Tachometer(totalSize, object : Tachometer.ProgressListener {
                override fun onProgress(progress: Int, bytesPerSecond: Long, remainingSeconds: Long) {
                    logger().debug { "[${contentPackage.displayName}] onProgress: $progress% / ${bytesPerSecond}B/s / ${remainingSeconds}s" }
                    downloadListener.onDownloadProgress(contentPackage, progress, bytesPerSecond, remainingSeconds)
                    // Throwing here makes cancellation surface from inside the Tachometer call
                    // that reported progress, not only between files.
                    cancellationSignal.throwIfCanceled()
                }
            })
            performDownload(tachometer, downloadTask)
            packageStore.setDownloadState(contentPackage, DownloadState.IDLE)
            downloadListener.onDownloadFinished(this, contentPackage)
            // markCompleted also discards the download records, but only when every file is
            // COMPLETE; otherwise the package state is left as it is.
            finishIfComplete(markCompleted = true)
            logger().info { "[${contentPackage.displayName}] Download completed" }
        } catch (e: Exception) {
            // Stores the percentage reached before the failure, so partly downloaded packages show
            // their real progress.
            updateProgress()
            when (e) {
                is OperationCanceledException -> {
                    logger().warn { "[${contentPackage.displayName}] Download cancelled" }
                    downloadListener.onDownloadFinished(this, contentPackage)
                    packageStore.setDownloadState(contentPackage, DownloadState.QUEUED)
                }
                is HttpException -> {
                    logger().warn { "[${contentPackage.displayName}] HTTP request failed with code ${e.response.code} ${e.response.message}" }
                    // drop cached xar sources so that a retry creates new ones
                    clearXarSourceCache()
                    // Converted so that the failure cause saved in the store can be derived from
                    // an IOException.
                    val ioException = e.toIoException()
                    val downloadException = DownloadException(ioException)
                    downloadListener.onDownloadFailed(this, contentPackage, downloadException)
                    packageStore.markDownloadFailed(contentPackage, ioException.toFailureCause())
                    throw downloadException
                }
                is NotEnoughFreeSpaceException -> {
                    logger().warn { "[${contentPackage.displayName}] Download aborted due to low free space" }
                    val downloadException = DownloadException(e)
                    downloadListener.onDownloadFailed(this, contentPackage, downloadException)
                    packageStore.markDownloadFailed(contentPackage, DownloadFailureCause.INSUFFICIENT_SPACE)
                    throw downloadException
                }
                is IOException -> {
                    // Any other IOException, such as a dropped connection, is handled like a
                    // cancellation: the package is queued again, not marked failed, and nothing is
                    // thrown.
                    logger().warn { "[${contentPackage.displayName}] Network connection interrupted" }
                    downloadListener.onDownloadFinished(this, contentPackage)
                    packageStore.setDownloadState(contentPackage, DownloadState.QUEUED)
                }
                else -> {
                    logger().error(e) { "[${contentPackage.displayName}] Unknown error during download: ${e.message}" }
                    throw RuntimeException(e)
                }
            }
        } finally {
            // Runs on every outcome. The fresh signal lets the next download start uncancelled.
            // downloading is cleared before signalAll because a waiting cancel(true) checks
            // isDownloading again in a loop after it wakes.
            resetCancellationSignal()
            downloading = false
            downloadLock.withLock {
                downloadCondition.signalAll()
            }
        }
    }

    /**
     * The path is NFKC-normalized before lookup, so a path written in another Unicode form, such
     * as a decomposed accented letter, is searched in its NFKC form. Only the first matching file
     * is used; if none matches, FileNotFoundException is thrown.
     */
    override fun download(path: String) {
        try {
            val normalizedPath = Normalizer.normalize(path, Normalizer.Form.NFKC)
            val packageFile = packageStore.getFilesByPath(
                contentPackage.id,
                contentPackage.version,
                normalizedPath
            ).firstOrNull() ?: throw FileNotFoundException("$path not found")
            ensureFileAvailable(packageFile)
        } catch (e: XarException) {
            // An HTTP cause becomes a DownloadException, any other cause is thrown as it is, and a
            // XarException without a cause is rethrown.
            when (val cause = e.cause) {
                is HttpException -> throw DownloadException(cause.toIoException())
                null -> throw e
                else -> throw cause
            }
        }
    }

    /**
     * Fetches every metadata file that is not yet COMPLETE, one at a time on the calling thread;
     * the first failure ends the loop.
     */
    override fun ensureMetadataAvailable() {
        val start = System.nanoTime()
        logger().debug { "ensureMetadataAvailable started" }
        try {
            // download all metadata files
            packageStore.getContentFiles(contentPackage.id, contentPackage.version)
                .filter { it.isMetadataFile }
                .filterNot { it.state == FileState.COMPLETE }
                .forEach { packageFile ->
                    ensureFileAvailable(packageFile)
                }
            logger().debug { "ensureMetadataAvailable done -> ${TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)}" }
        } catch (e: Exception) {
            logger().error(e) { "Failed to ensure metadata availability, clearing xar source cache" }
            // drop cached xar sources so that a retry creates new ones
            clearXarSourceCache()
            throw e
        }
    }

    /**
     * await releases downloadLock while waiting, which lets setDownloadState's finally block take
     * it and signal. Nothing happens if no full download is running or it is already cancelled, so
     * a second call neither rewrites the state nor waits. With awaitCancellation false, the call
     * returns right after setting CANCELLING and cancelling the signal.
     */
    override fun cancel(awaitCancellation: Boolean) {
        downloadLock.withLock {
            if (isDownloading() && !cancellationSignal.isCanceled) {
                logger().info { "[${contentPackage.displayName}] Cancel download" }
                packageStore.setDownloadState(contentPackage, DownloadState.CANCELLING)
                cancellationSignal.cancel()
                if (awaitCancellation) {
                    logger().info { "[${contentPackage.displayName}] Wait for cancellation..." }
                    while (isDownloading()) {
                        downloadCondition.await()
                    }
                    logger().info { "[${contentPackage.displayName}] Wait for cancellation...done" }
                }
            }
        }
    }

    override fun close() {
        cancel(false)
    }

    protected fun finalize() {
    }

    /**
     * requireNotNull throws IllegalArgumentException when the manager has no state yet.
     */
    private fun requestFactory(): RequestFactory {
        return requireNotNull(contentManager.managerState)
    }

    private fun totalSize(): Long = packageStore
        .getContentFiles(contentPackage)
        .map { it.size }
        .sum()

    /**
     * Example: with 300 MiB usable, 300 − 200 leaves 100 MiB, so a 150 MiB file throws. If usable
     * space is below the reserve, free space is clamped to 0, so any file with a positive size
     * fails. Each file is checked on its own, not against the sum of files downloading in
     * parallel.
     */
    private fun checkFreeSpace(file: PackageFileWithState) {
        val neededSpace = file.size
        val freeSpace = (storage.usableSpace - NEEDED_FREE_SPACE).coerceAtLeast(0L)
        if (neededSpace > freeSpace) {
            throw NotEnoughFreeSpaceException(neededSpace, freeSpace)
        }
    }

    /**
     * Uses the same monitor as getXarSource and findEntry, so invalidation never runs in the
     * middle of a lookup.
     */
    @Synchronized
    private fun clearXarSourceCache() {
        logger().debug { "clearXarSourceCache" }
        xarSourceCache.invalidateAll()
    }

    /**
     * Sends a HEAD request to the bundle URL and keeps the URL of the final request, so redirects
     * followed by OkHttp are resolved once and reused by the xar source. If the request fails for
     * any reason, the original URL is used.
     */
    private fun createXarSource(bundle: PackageBundle): XarSource {
        val std = requestFactory().createRequest(bundle)
        val actualUrl = try {
            okHttpClient.newCall(Request.Builder().url(std).head().build()).execute().use { response ->
                val httpUrl = response.request.url
                httpUrl
            }
        } catch (e: Exception) {
            std
        }

        return HttpXarSource(actualUrl.toString(), okHttpClient)
    }

    @Throws(IOException::class)
    private fun downloadFile(downloader: FileDownloader, bundle: PackageBundle, destinationFile: File) {
        logger().warn { "Downloading: ${bundle.fileName}" }
        val url = requestFactory().createRequest(bundle)
        try {
            packageStore.updateFileState(bundle.id, destinationFile.name, FileState.DOWNLOADING)
            val result = downloader.download(url, destinationFile, bundle.size, cancellationSignal)
            if (result.success) {
                logger().info { "[${contentPackage.displayName}] Download successful: $result" }
                packageStore.updateFileState(bundle.id, destinationFile.name, FileState.COMPLETE)
            } else if (result.cancelled) {
                logger().info { "[${contentPackage.displayName}] Download cancelled: $result" }
                packageStore.updateFileState(bundle.id, destinationFile.name, FileState.INCOMPLETE)
                throw OperationCanceledException()
            } else {
                logger().trace { "[${contentPackage.displayName}] Download failed: $result" }
                packageStore.updateFileState(bundle.id, destinationFile.name, FileState.INCOMPLETE)
                throw createHttpException(result.errorCode, result.errorMessage)
            }
        } catch (e: Exception) {
            // With an unknown size of -1, any leftover file would pass the length >= size check in
            // downloadBundleFile and be skipped as finished, so the partial file is deleted. With
            // a known size, the partial file is kept.
            if (bundle.size == -1L) {
                logger().warn { "[${contentPackage.displayName}] Download failed and complete file size is unknown, deleting incomplete download for $bundle" }
                destinationFile.delete()
            }
            throw e
        }
    }

    /**
     * Example: for a 10 MB bundle, a 10 MB file on disk is counted and marked COMPLETE without
     * network access. A 4 MB file fails the length check, so free space is checked and
     * downloadFile fetches the bundle again.
     */
    private fun downloadBundleFile(
        bundleId: String,
        bundle: PackageBundle,
        packageFile: PackageFileWithState,
        folder: File,
        tachometer: Tachometer,
        downloader: FileDownloader
    ) {
        val file = File(folder, bundle.fileName)
        if (file.exists() && file.length() >= bundle.size) {
            logger().info { "[${contentPackage.displayName}] Skipped existing asset: $file" }
            // this asset has already been downloaded in a previous attempt
            tachometer.addInitialBytes(file.length())
            packageStore.updateFileState(packageFile.toPackageFile(), FileState.COMPLETE)
        } else {
            // download asset
            checkFreeSpace(packageFile)
            downloadFile(downloader, bundle, file)
        }
    }

    /**
     * Fetches one file from a xar bundle through the cached source. tachometer is null when called
     * from ensureFileAvailable, so those extractions report no progress.
     */
    private fun extractEntry(
        bundleId: String,
        bundle: PackageBundle,
        packageFile: PackageFileWithState,
        folder: File,
        tachometer: Tachometer?
    ) {
        val xarSource = getXarSource(bundle)

        // find the entry in the xar file with the matching file path
        val entry = try {
            xarSource.findEntry(bundleId, packageFile.path)
        } catch (e: IOException) {
            // Unwraps the cause so callers see the underlying exception, such as an HttpException,
            // instead of the IOException wrapper that findEntry adds.
            throw e.rootCause()
        }

        val path = entry.safeFileName(bundleId)
        val file = File(folder, path)
        if (file.exists() && file.length() >= entry.size) {
            // A file longer than the entry is skipped without changing its state; only an exact
            // size match is marked COMPLETE.
            if (file.exists() && file.length() == entry.size) {
                packageStore.updateFileState(packageFile.toPackageFile(), FileState.COMPLETE)
            }
            logger().info { "[${contentPackage.displayName}][$path] Skipped existing file" }
        } else {
            // extract the file (again, if a previous attempt did not finish it)
            checkFreeSpace(packageFile)
            extractFile(entry, bundleId, path, file, tachometer)
        }
    }

    /**
     * When a tachometer is given, the entry is read through TachometerInputStream. If anything
     * fails, the file is deleted and marked MISSING, so the next attempt extracts it from scratch.
     * The state is keyed by bundle id and safe path, not by the package file.
     */
    private fun extractFile(entry: XarEntry, bundleId: String, path: String, file: File, tachometer: Tachometer?) {
        try {
            packageStore.updateFileState(bundleId, path, FileState.DOWNLOADING)
            file.parentFile?.mkdirs()
            file.createNewFile()
            entry.inputStream.let { input ->
                if (tachometer != null) {
                    TachometerInputStream(input, tachometer)
                } else {
                    input
                }
            }.use<InputStream, Unit> { input ->

                if (entry.checksumAlgorithm == ChecksumAlgorithm.NONE || entry.checksum == null) {
                    // fast track - no need to verify the file
                    file.outputStream().use { output ->
                        input.copyTo(output)
                    }
                } else {
                    // The stored checksum is a hex string; it is decoded to bytes so it can be
                    // compared with the digest computed while writing.
                    val expectedChecksum: ByteString = entry.checksum.decodeHex()
                    // Any other algorithm throws IllegalStateException, which the outer catch
                    // handles like any other failure.
                    val hashingSink: HashingSink = when (entry.checksumAlgorithm) {
                        ChecksumAlgorithm.SHA1 -> HashingSink.sha1(file.sink())
                        ChecksumAlgorithm.MD5 -> HashingSink.md5(file.sink())
                        else -> error("Unknown checksum algorithm")
                    }
                    // Closing the buffered sink flushes the hashing sink, so hash is read only
                    // after every byte has been written.
                    hashingSink.buffer().use { output ->
                        input.copyTo(output.outputStream())
                    }
                    val actualChecksum = hashingSink.hash

                    if (actualChecksum != expectedChecksum) {
                        file.delete()
                        throw IOException("Hash of extracted file $path does match the stored checksum. (${actualChecksum.hex()} != ${expectedChecksum.hex()}")
                    }
                }
            }
            packageStore.updateFileState(bundleId, path, FileState.COMPLETE)
        } catch (e: Exception) {
            logger().warn { "[${contentPackage.displayName}] File failed to download: $file (${e.message})" }
            file.delete()
            packageStore.updateFileState(bundleId, path, FileState.MISSING)
            throw e
        }
    }

    /**
     * Synchronized on this instance, so lookups run one at a time, including the HEAD request made
     * by createXarSource on a miss.
     */
    @Synchronized
    private fun getXarSource(bundle: PackageBundle): XarSource {
        return xarSourceCache[bundle]
    }

    /**
     * first throws when no entry matches. That exception, or any error raised while reading the
     * entries, is wrapped in an IOException naming the path and bundle.
     */
    @Synchronized
    private fun XarSource.findEntry(bundleId: String, path: String): XarEntry {
        return try {
            entries.first {
                it.safeFileName(bundleId) == path
            }
        } catch (e: Exception) {
            throw IOException("Could not find entry: '$path' (in $bundleId)", e)
        }
    }

    /**
     * Does nothing if the given snapshot is already COMPLETE. Otherwise each retry attempt takes
     * the per-path lock, so it cannot overlap a full download of the same file. Xar bundles
     * extract just the one entry, and other bundles download the whole file with a tachometer of
     * their own. Every throwable, including OfflineException and FileNotFoundException, leaves as
     * a DownloadException; HTTP failures are converted to an IOException first, and progress is
     * updated before the throw.
     */
    private fun ensureFileAvailable(packageFile: PackageFileWithState) {
        try {
            if (packageFile.state != FileState.COMPLETE) {
                runBlocking {
                    retry(NUMBER_OF_RETRIES) {
                        val lock = getLock(packageFile.path)
                        lock.withLock {
                            logger().debug { "[${contentPackage.displayName}] ensureFileAvailable for missing file, path=${packageFile.path}" }
                            if (contentManager.downloadManager.connectivityService.isConnected) {
                                val bundle = packageStore.getPackageBundle(packageFile.bundleId)
                                    ?: throw FileNotFoundException("${packageFile.path} does not exist")
                                val bundleId = bundle.id
                                if (bundle.isPkar) {
                                    extractEntry(bundleId, bundle, packageFile, contentPackageFolder, null)
                                } else {
                                    val tachometer = Tachometer(bundle.size)
                                    val downloader = FileDownloader(okHttpClient, tachometer)
                                    downloadBundleFile(bundleId, bundle, packageFile, contentPackageFolder, tachometer, downloader)
                                }
                                // If this was the last missing file, the package is marked
                                // COMPLETE here.
                                finishIfComplete()
                            } else {
                                logger().warn { "[${contentPackage.displayName}] Cannot download file while being offline" }
                                throw OfflineException()
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            updateProgress()
            if (e is HttpException) {
                throw DownloadException(e.toIoException())
            } else {
                throw DownloadException(e)
            }
        }
    }

    /**
     * Synchronized so that two threads asking for the same path get the same lock. Entries are
     * never removed, so the map grows by one lock for each distinct path.
     */
    @Synchronized
    private fun getLock(
        path: String
    ) = fileLockMap.getOrPut(path) {
        ReentrantLock()
    }

    /**
     * A plain mutable map; it is only accessed through the synchronized getLock.
     */
    private val fileLockMap: MutableMap<String, Lock> = mutableMapOf()

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun performDownload(tachometer: Tachometer, downloadTask: DownloadTask?) {
        if (!contentPackageFolder.isDirectory) {
            val success = contentPackageFolder.mkdirs()
            if (!success) {
                throw IOException("Cannot create content package folder: $contentPackageFolder")
            }
        }
        val downloader = FileDownloader(okHttpClient, tachometer)
        val bundles = packageStore.getPackageBundles(contentPackage)
        val bundleMap = bundles.associateBy { it.id }

        // Example: a file recorded as COMPLETE with 5000 bytes but only 3000 bytes on disk becomes
        // INCOMPLETE, so the list read next includes it.
        packageStore.getContentFiles(contentPackage)
            .filter { it.state == FileState.COMPLETE }
            .forEach { packageFile ->
                val file = File(contentPackageFolder, packageFile.path)
                if (file.exists()) {
                    if (file.length() == packageFile.size) {
                        tachometer.addInitialBytes(packageFile.size)
                    } else {
                        // file is incomplete, reset state
                        packageStore.updateFileState(packageFile.toPackageFile(), FileState.INCOMPLETE)
                    }
                } else {
                    // file is missing, reset state
                    packageStore.updateFileState(packageFile.toPackageFile(), FileState.MISSING)
                }
            }

        // Read again after reconciliation, so files just reset to INCOMPLETE or MISSING are
        // downloaded as well.
        val packageFiles = packageStore.getContentFiles(contentPackage)
            .filterNot { it.state == FileState.COMPLETE }
            .sortedByDescending { it.priority }

        // actually download
        val throwable = try {
            // runBlocking waits for all children. A failing async child cancels its siblings in
            // this scope. The exception is caught as a value so it can be classified below.
            runBlocking(dispatcher) {
                packageFiles.map { packageFile ->
                    async {
                        retry(NUMBER_OF_RETRIES) {
                            // Checked on every attempt, so after a cancel no further file is
                            // started and retries stop.
                            cancellationSignal.throwIfCanceled()
                            val lock = getLock(packageFile.path)
                            lock.withLock {
                                val bundleId = packageFile.bundleId
                                // Bundles were loaded once before the launch; a file whose bundle
                                // is not among them fails with IllegalArgumentException.
                                val bundle = requireNotNull(bundleMap[bundleId])
                                if (bundle.isPkar) {
                                    extractEntry(bundleId, bundle, packageFile, contentPackageFolder, tachometer)
                                } else {
                                    downloadBundleFile(bundleId, bundle, packageFile, contentPackageFolder, tachometer, downloader)
                                }
                            }
                        }
                    }
                }.awaitAll()
                null
            }
        } catch (e: Exception) {
            e
        }
        // If the signal was cancelled, throwIfCanceled replaces the failure with
        // OperationCanceledException, so setDownloadState takes its cancel branch even when the
        // stream actually failed with an IOException. Otherwise the first inner exception of a
        // CompositeException, or the root cause, is thrown, so a wrapped HttpException still
        // reaches its own branch.
        if (throwable != null) {
            if (!cancellationSignal.isCanceled) {
                logger().error(throwable) { "[${contentPackage.displayName}] PackageContent download failed" }

                if (throwable is CompositeException) {
                    throw throwable.exceptions.first()
                } else {
                    throw throwable.rootCause()
                }
            } else {
                logger().info { "[${contentPackage.displayName}] PackageContent download cancelled" }
                cancellationSignal.throwIfCanceled()
            }
        }
    }

    @Synchronized
    private fun resetCancellationSignal() {
        // The field is also volatile, so code that never takes this monitor still reads the new
        // signal.
        cancellationSignal = CancellationSignal()
    }

    private fun finishIfComplete(progress: Int? = null, markCompleted: Boolean = false) {
        // With an explicit progress, the package counts as complete only at exactly 100. Otherwise
        // updateProgress recomputes the percentage and requires every file to be COMPLETE.
        val complete = if (progress != null) progress == 100 else updateProgress()
        if (complete) {
            // Clearing the flag here makes isDownloading report false as soon as everything is
            // present, even before setDownloadState's finally block runs.
            downloading = false
            packageStore.updatePackageState(
                contentPackage,
                PackageInstallState.COMPLETE
            )
            if (markCompleted) {
                packageStore.discardDownload(contentPackage)
            }
        }
    }

    /**
     * Example: with files of 300 and 700 bytes and only the first complete, 300 × 100 / 1000 = 30.
     * Integer division rounds down, so 999 of 1000 bytes gives 99. A total size of 0 gives 0. The
     * result is whether every file is COMPLETE, not the percentage, so a package with no files
     * reports true at 0%.
     */
    private fun updateProgress(): Boolean {
        logger().debug { "[${contentPackage.displayName}] updateDownloadProgress" }
        val files = packageStore.getContentFiles(contentPackage)
        val completedFiles = files.filter { it.state == FileState.COMPLETE }
        val totalSize = files.sumOf { it.size }
        val completedSize = completedFiles.sumOf { it.size }
        val progress = if (totalSize > 0) ((completedSize * 100) / totalSize).toInt() else 0
        logger().debug { "[${contentPackage.displayName}] updateDownloadProgress -> $progress" }
        packageStore.updateDownloadProgress(contentPackage, progress)
        return files.size == completedFiles.size
    }

    companion object : BaseCompanion() {
        // 200 MiB that must stay free on the storage
        private const val NEEDED_FREE_SPACE = 209715200L

        /**
         * Passed to retry for each per-file fetch in both the full download and the single-file
         * path.
         */
        private const val NUMBER_OF_RETRIES = 3
    }
}
