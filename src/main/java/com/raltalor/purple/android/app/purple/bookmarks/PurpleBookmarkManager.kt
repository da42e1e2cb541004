/*
 * Stores reader bookmarks as page states through a DAO and keeps the tracking flag "HAS_BOOKMARKS"
 * in step with whether any bookmark exists. Read methods return DAO Flowables subscribed on the IO
 * scheduler and cast to PageState lists. Write methods call the DAO directly on the caller's
 * thread and then call observeBookmarkCount again. saveThumbnail writes an optional bitmap as a
 * PNG under a bookmarks folder in app storage before inserting the row. Bulk deletes by issue or
 * by page run remove on each bookmark and compare the success count with the list size.
 */
package com.raltalor.purple.android.app.purple.bookmarks

import android.content.Context
import android.graphics.Bitmap
import com.google.common.io.BaseEncoding
import com.raltalor.purple.android.app.content.PageState
import com.raltalor.purple.android.app.content.PageStateRepository
import com.raltalor.purple.android.app.purple.tracking.events.BookmarkAddedEvent
import com.raltalor.purple.android.app.purple.tracking.events.BookmarkDeletedEvent
import com.raltalor.purple.android.app.tracking.TrackingManager
import com.raltalor.purple.android.h.util.AndroidUtils
import com.raltalor.purple.android.kiosk.purple.model.getPublicationId
import com.raltalor.purple.android.kiosk.purple.model.toIssueId
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.cast
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.apache.commons.io.FileUtils
import org.slf4j.LoggerFactory

/**
 * Every PageState handed to the write methods is cast to PurpleBookmark, so any other
 * implementation throws ClassCastException; only saveThumbnail catches it.
 */
internal class PurpleBookmarkManager(
    private val context: Context,
    private val bookmarkDatabase: BookmarkDatabase,
    private val trackingManager: TrackingManager,
) : PageStateRepository {
    /**
     * One generator is reused for every thumbnail file name.
     */
    private val secureRandom = SecureRandom()

    /**
     * The DAO is fetched on first use, which is the observeBookmarkCount call in init.
     */
    private val bookmarkDao by lazy {
        bookmarkDatabase.bookmarkDao
    }

    /**
     * The getter runs again on every access, creating the folder when it is absent. A failed
     * mkdirs is only logged, and the same path is still returned.
     */
    private val thumbnailDirectory: File
        get() {
            val dir = File(context.filesDir, "bookmarks")
            if (!dir.exists()) {
                val result = dir.mkdirs()
                if (!result) {
                    logger.warn("Could not create bookmark thumbnails directory")
                }
            }
            return dir
        }

    companion object {
        private val logger = LoggerFactory.getLogger(PurpleBookmarkManager::class.java)
    }

    /**
     * Subscribing here means the tracking flag reflects the stored bookmarks from construction on,
     * before any write happens.
     */
    init {
        observeBookmarkCount()
    }

    /**
     * Five random bytes are 40 bits, which encode to seven base64url characters once the single
     * padding sign is dropped, so thumbnail names look like seven characters plus ".png".
     */
    private fun generateRandomToken(
        length: Int,
    ): String {
        val buffer = ByteArray(length)
        secureRandom.nextBytes(buffer)
        return BaseEncoding.base64Url()
            // remove `=` signs at the end of the token
            .omitPadding()
            .encode(buffer)
    }

    /**
     * Each call starts another subscription to countAll. Counts are delivered on the main thread,
     * and the flag is set to true for any count above zero.
     */
    private fun observeBookmarkCount() {
        bookmarkDao
            .countAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { count ->
                trackingManager.setEnabled("HAS_BOOKMARKS", count > 0)
            }
    }

    override fun observeAll(): Flowable<List<PageState>> {
        return bookmarkDao
            .getAll()
            .subscribeOn(Schedulers.io())
            .cast<List<PageState>>()
    }

    /**
     * Returns the same pageState on success and null on any exception. With a null bitmap the row
     * is still inserted, just without a thumbnail path. The insert and the tracking event run on
     * the calling thread.
     */
    override fun saveThumbnail(pageState: PageState, bitmap: Bitmap?): PageState? {
        return try {
            val bookmark = pageState as PurpleBookmark
            val thumbnailPng = File(thumbnailDirectory, generateRandomToken(5) + ".png")
            if (bitmap != null) {
                FileUtils.writeByteArrayToFile(thumbnailPng, AndroidUtils.bitmapToPng(bitmap))
                bookmark.thumbnailPath = thumbnailPng.absolutePath
            }

            bookmark.run {
                bookmarkDao.insert(this)
                trackingManager.trackAction(BookmarkAddedEvent(pageState))
            }
            observeBookmarkCount()

            pageState
        } catch (e: Exception) {
            logger.warn("Error: {}", e.message, e)
            null
        }
    }

    /**
     * Updates an existing row only; no tracking event is sent.
     */
    override fun save(pageState: PageState) {
        bookmarkDao.update(pageState as PurpleBookmark)
        observeBookmarkCount()
    }

    override fun remove(pageState: PageState): Boolean {
        val deletedBookmarkCount = bookmarkDao.delete(pageState as PurpleBookmark)

        // Only a single deleted row counts as success. Zero rows leaves the file alone, sends no
        // tracking event and returns false.
        if (deletedBookmarkCount == 1) {
            // The file to delete is located through the pageLabel value. A null or blank label
            // skips deletion, and deleteQuietly does not throw when the file is missing.
            val pageLabel = pageState.pageLabel
            if (!pageLabel.isNullOrBlank()) {
                val thumbnailPng = File(pageLabel)
                FileUtils.deleteQuietly(thumbnailPng)
            }

            trackingManager.trackAction(BookmarkDeletedEvent(pageState))
            observeBookmarkCount()

            return true
        }

        return false
    }

    /**
     * Unlike remove, this deletes no files, sends no tracking event and does not call
     * observeBookmarkCount.
     */
    override fun clear() {
        bookmarkDao.deleteAll()
    }

    /**
     * Each call returns a fresh, empty bookmark.
     */
    override fun getCurrent(): PageState {
        return PurpleBookmark()
    }

    /**
     * The suspend block is started with the caller's continuation, so this returns either the
     * coroutine suspension marker or the result. The lookup passes issueId.toIssueId() and the raw
     * issueId to the DAO's continuation-based query on the IO dispatcher. Partial failure is only
     * logged; the caller gets no count.
     */
    override fun deleteByIssueId(issueId: String, continuation: Continuation<in Unit>): Any? = suspend {
        withContext(Dispatchers.IO) {
            val bookmarks: List<PurpleBookmark> =
                suspendCoroutineUninterceptedOrReturn { bookmarkDao.findByContentAsync(issueId.toIssueId(), issueId, it) }

            var deletedBookmarks = 0
            for (bookmark: PurpleBookmark in bookmarks) {
                if (remove(bookmark)) {
                    deletedBookmarks++
                }
            }
            // we have to make sure that all bookmarks have successfully been deleted
            val allBookmarksDeleted = deletedBookmarks == bookmarks.size
            observeBookmarkCount()

            if (!allBookmarksDeleted) {
                logger.warn("Could not delete all bookmarks for {}", issueId)
            }
        }
    }.startCoroutineUninterceptedOrReturn(continuation)

    override fun observeByIssueId(issueId: String): Flowable<List<PageState>> {
        return bookmarkDao.findByContent(issueId.getPublicationId(), issueId)
            .subscribeOn(Schedulers.io())
            .cast<List<PageState>>()
    }

    /**
     * True when at least one row was deleted. The result is returned directly, so the caller
     * resumes without suspending. No file is deleted and no tracking event is sent.
     */
    override fun deleteById(bookmarkId: String, continuation: Continuation<in Boolean>): Any? {
        return bookmarkDao.deleteById(bookmarkId) != 0
    }

    // Removes all bookmarks of the given page and reports whether every one of them was removed
    override fun removePage(issueId: String, pageIndex: Int): Boolean {
        // blockingFirst blocks the calling thread until the first list is emitted from the IO
        // scheduler.
        val bookmarks = observeByIssueIdAndIndex(issueId, pageIndex)
            .blockingFirst()
        val totalRemoved = bookmarks.count { bookmark ->
            remove(bookmark)
        }
        // For example, three bookmarks with two removed gives false. An empty page gives 0 == 0
        // and so returns true.
        val hasBookmark = totalRemoved == bookmarks.size
        observeBookmarkCount()
        return hasBookmark
    }

    override fun observeByIssueIdAndIndex(issueId: String, pageIndex: Int): Flowable<List<PageState>> {
        return bookmarkDao
            .findByPage(issueId.getPublicationId(), issueId, pageIndex)
            .subscribeOn(Schedulers.io())
            .cast<List<PageState>>()
    }
}
