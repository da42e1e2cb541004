package com.raltalor.purple.android.app.purple.web.issuepager

import mu.KLogging
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.JavascriptApiException
import com.raltalor.purple.android.app.purple.web.gson
import com.raltalor.purple.android.app.purple.web.toJson
import com.raltalor.purple.android.presenter.storytelling.IssueSelectionState
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * JavaScript Interface implementation for the issue pager.
 *
 * This interface allows the JS side to query the state of the
 * issue pager ([getInfo]), subscribe to issue change events ([hasIssueChangeListeners]),
 * and navigate to a specific issue by ID ([navigateTo]).
 *
 * An "issuePager.issueChange" event is emitted every time the selected issue changes while
 * listeners are registered.
 */
class IssuePagerJavaScriptInterface(
    webView: WebView,
    private val currentIssueId: String,
    private val multiIssuePager: IssueSelectionState
) : BaseJavaScriptInterface(webView) {

    companion object : KLogging()

    /**
     * Whether JS listeners for issue changes are currently registered.
     */
    private var hasListeners = false

    /**
     * A job that listens to [multiIssuePager]'s selected index to know when to report new events
     * to the JS side.
     */
    private val job = SupervisorJob()

    /**
     * The main-thread scope for the job.
     */
    private val mainScope = CoroutineScope(job + Dispatchers.Main)

    /**
     * Builds the information object for the current issue pager state.
     */
    private fun buildState(): PagerInfo {
        // Read separately from the issue list, so the two reflect the pager at slightly different
        // moments if it changes in between.
        val currentIndex = multiIssuePager.selectedIndex
        val pagerIssues = multiIssuePager.issues
        // Is -1 when currentIssueId is not among the pager's issues; the JS side receives that
        // value unchanged.
        val currentIssueIndex = pagerIssues.indexOfFirst { it.id == currentIssueId }
        return PagerInfo(
            currentIndex,
            currentIssueIndex,
            pagerIssues.map {
                PagerIssue(
                    it.id,
                    it.coverUrl,
                    it.subtitle,
                    it.description,
                    it.metadata,
                    PagerIssuePublication(
                        it.info.id,
                        it.info.name,
                        it.info.attributes
                    )
                )
            },
        )
    }

    /**
     * Stops listening for issue changes.
     *
     * This function cancels the current job (and all subsequent coroutines) and resets the
     * hasListeners flag to false.
     */
    private fun stopListening() {
        hasListeners = false
        // Cancels the whole supervisor job, not just its children, so the scope cannot launch
        // again; calling hasIssueChangeListeners(true) afterwards starts nothing.
        job.cancel()
    }

    /**
     * Both teardown paths stop listening so no event is pushed into a WebView the base class has
     * released.
     */
    override fun dispose() {
        super.dispose()
        stopListening()
    }

    override fun shutdown() {
        super.shutdown()
        stopListening()
    }

    /**
     * Returns the current issue pager state for the JS side.
     *
     * @param callbackId The callback to respond to.
     */
    @JavascriptInterface
    fun getInfo(callbackId: String) {
        scope.launchForResult(callbackId) {
            return@launchForResult buildState()
        }
    }

    /**
     * Sets whether the JS side has at least one listener for issue change events.
     *
     * After this function is called with true, the JS side will start receiving
     * "issuePager.issueChange" events every time the selected issue changes.
     *
     * @param hasListeners Whether there are issue change listeners
     */
    @JavascriptInterface
    fun hasIssueChangeListeners(hasListeners: Boolean) {
        // A collector is started only on the false-to-true transition, so repeated true calls
        // never stack collectors and emit duplicate events.
        if (!this.hasListeners && hasListeners) {
            multiIssuePager.observeSelectedIndex()
                .onEach {
                    // The state is rebuilt per emission rather than taken from the emitted index,
                    // so the event carries the full issue list alongside the new index.
                    val infoJson = buildState().toJson()
                    callListeners("issuePager.issueChange", infoJson)
                }
                .catch { error ->
                    logger.error { "Error during issueChange listener: ${error.message}" }
                }
                .launchIn(mainScope)
        } else if (this.hasListeners && !hasListeners) {
            // Only stop the listener coroutines so the scope can be reused for a new subscription
            job.cancelChildren()
        }
        // Updated after the branches, which compare the old value against the new one to detect a
        // transition.
        this.hasListeners = hasListeners
    }

    /**
     * Navigates to a specific issue in the pager, identified by its issue ID.
     *
     * When successful:
     * - The pager's selected index is changed on the main thread
     * - callbackId resolves without a result
     *
     * When unsuccessful,
     * - The callback fails with an IllegalArgumentException for missing params or issueId,
     *   or with a JavascriptApiException if the issue is not in the pager
     *
     * @param callbackId The callback to respond to.
     * @param paramsJson The object that contains the target info. Here is an example:
     * ->
     * { "issueId": "123" }
     */
    @JavascriptInterface
    fun navigateTo(callbackId: String, paramsJson: String?) {
        scope.launchWithNoResult(callbackId) {
            val params = try {
                // A malformed string is turned into null here so it fails with the same error as
                // missing params; Gson also yields null for null or empty input.
                gson.fromJson(paramsJson, NavigateToParams::class.java)
            } catch (error: JsonSyntaxException) {
                null
            }

            if (params == null) {
                throw IllegalArgumentException("No valid params provided")
            }

            // Blank IDs are rejected before the lookup, so an issue whose ID is blank can never be
            // navigated to.
            if (params.issueId.isNullOrBlank()) {
                throw IllegalArgumentException("No valid issueId provided")
            }

            // Takes the first match; with duplicate IDs the later entries are unreachable.
            val targetIssueIndex = multiIssuePager.issues
                .indexOfFirst { it.id == params.issueId }

            // Reported as NOT_FOUND so the JS side can tell an unknown ID apart from malformed
            // params.
            if (targetIssueIndex < 0) {
                throw JavascriptApiException("NOT_FOUND", "Issue with ID '${params.issueId}' not found in pager")
            }

            // Only the assignment runs on the main thread; parsing and the index lookup stay on
            // the JavaScript scope's context.
            withContext(Dispatchers.Main) { multiIssuePager.selectedIndex = targetIssueIndex }
        }
    }
}
