/*
 * Exposes bookmark listing, deletion and creation to JavaScript in a WebView, with each call run
 * in the base class's scope under the caller's callback ID. Stored page states come from the
 * repository. Each is joined with the issue fetched for its page URL and mapped into a Bookmark
 * whose page label becomes a resource URI. Parameters arrive as JSON strings parsed with gson. Bad
 * input raises IllegalArgumentException, and failed lookups raise JavascriptApiException with a
 * code. Creation depends on the optional page-state loader passed to the constructor.
 */
package com.raltalor.purple.android.app.purple.web.bookmark

import mu.KLogging
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.app.content.PageState
import com.raltalor.purple.android.app.content.PageStateRepository
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.JavascriptApiException
import com.raltalor.purple.android.app.purple.web.gson
import com.raltalor.purple.android.kiosk.purple.IssueApi
import com.raltalor.purple.android.kiosk.purple.model.Issue
import com.raltalor.purple.android.kiosk.purple.model.toIssueId
import com.raltalor.purple.android.presenter.storytelling.PageStateLoader
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.rx2.awaitSingleOrNull
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class BookmarkJavaScriptInterface @JvmOverloads constructor(
    webView: WebView,
    private val bookmarkManager: PageStateRepository,
    private val downloadableIssueService: IssueApi,
    private val storytellingPresenter: PageStateLoader? = null
) : BaseJavaScriptInterface(webView) {

    /**
     * Translates an absolute path into a resource URI relative to the bookmarks directory
     */
    private fun String.toResourceUri(): String {
        val baseUri = File(webView.context.filesDir, "bookmarks")
        val uri = File(this)
        val relativePath = uri.relativeTo(baseUri).path
        return Uri.Builder()
            .scheme("resource")
            .authority("bookmarks")
            .appendPath(relativePath)
            .build()
            .toString()
    }

    /**
     * Null strings become empty and a missing lastModified becomes 0. The bookmark counts as
     * downloaded if either the page state or its issue reports it.
     */
    private fun PageState.toBookmarkItem(issue: Issue): Bookmark {
        return Bookmark(
            this.id,
            this.title.orEmpty(),
            this.section.orEmpty(),
            this.pageUrl.orEmpty().toIssueId(),
            this.pageId.orEmpty(),
            this.isDownloaded || issue.isDownloaded,
            this.publicationId,
            this.issueId,
            this.pageLabel?.toResourceUri(),
            this.lastModified ?: 0
        )
    }

    @JavascriptInterface
    fun getBookmarks(callbackId: String) = scope.launchForResult(callbackId) {
        // Only the first emission of the repository stream is used. Issues are then fetched one
        // after another for each page state.
        val bookmarks = bookmarkManager.observeAll()
            .awaitFirst()
            .mapNotNull {
                val identifier = it.pageUrl.orEmpty().toIssueId()
                val issue = downloadableIssueService.fetchIssue(identifier).awaitSingleOrNull()
                // A page state whose issue fetch completes empty is dropped from the result rather
                // than failing the whole call.
                issue?.let { foundIssue -> it.toBookmarkItem(foundIssue) }
            }
        GetBookmarksResult(bookmarks)
    }

    @JavascriptInterface
    fun deleteBookmark(callbackId: String, params: String?) = scope.launchWithNoResult(callbackId) {
        val data =
            params?.let {
                try {
                    // Malformed JSON is turned into null, so it reaches the same "No valid params
                    // provided" error as missing params.
                    gson.fromJson(it, DeleteBookmarkParams::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
                ?: throw IllegalArgumentException("No valid params provided")
        val bookmarkId = data.bookmarkId
        require(!bookmarkId.isNullOrBlank()) { "No valid ID provided" }

        // Deletes the bookmark with this ID; when none was deleted, JavaScript gets NOT_FOUND.
        if (!suspendCoroutineUninterceptedOrReturn<Boolean> { bookmarkManager.deleteById(bookmarkId, it) }) {
            throw JavascriptApiException("NOT_FOUND")
        }

        Unit
    }

    @JavascriptInterface
    fun createBookmark(callbackId: String, params: String?) = scope.launchForResult(callbackId) {
        // Parse and validate params
        val data =
            params?.let {
                try {
                    // As in deleteBookmark, unparseable JSON is folded into the null case and
                    // rejected below.
                    gson.fromJson(it, CreateBookmarkParams::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
                ?: throw IllegalArgumentException("No valid params provided")
        val title = data.title
        val description = data.description
        require(!title.isNullOrBlank()) { "No valid title provided" }
        require(!description.isNullOrBlank()) { "No valid description provided" }

        // The local copy of the nullable property allows the smart cast used in the else branch.
        val storytellingPresenter = storytellingPresenter

        if (storytellingPresenter == null) {
            throw JavascriptApiException("NOT_AVAILABLE")
        } else {
            // Suspends until the loader hands its result to the continuation. A null page state
            // means no bookmark was produced and yields UNKNOWN.
            val contentBundle = suspendCoroutineUninterceptedOrReturn<PageState?> { storytellingPresenter.loadContentBundle(
                title,
                description, it
            ) }
            if (contentBundle == null) {
                throw JavascriptApiException("UNKNOWN", "Bookmark was not created")
            } else {
                // The page URL is turned into an issue ID. If no issue is found, the caller gets
                // UNKNOWN instead of a bookmark.
                val issue =
                    downloadableIssueService.fetchIssue((contentBundle.pageUrl.orEmpty()).toIssueId())
                        .awaitSingleOrNull()
                    ?: throw JavascriptApiException("UNKNOWN", "Issue was not found")
                CreateBookmarkResult(contentBundle.toBookmarkItem(issue))
            }
        }
    }

    /**
     * The companion object only supplies a KLogging logger.
     */
    companion object : KLogging()
}
