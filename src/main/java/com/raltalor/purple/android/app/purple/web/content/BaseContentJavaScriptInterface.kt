/*
 * Handles the JavaScript call that opens content from a web page. `open` parses the JSON params
 * and asks the subclass, through `fetchAvailableIssues`, which of the requested issues are
 * available. It then builds a Bundle that picks the presenter, display mode, action bar override
 * and initial issue or page, and opens fragments for the remaining ids. Any exception thrown
 * inside the launched block ends the call before fragments are opened.
 */
package com.raltalor.purple.android.app.purple.web.content

import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.app.ActionBarConfigOverride
import com.raltalor.purple.android.app.TransitionType
import com.raltalor.purple.android.app.purple.issue.IssueExtensionsKt
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.DisplayMode
import com.raltalor.purple.android.app.purple.web.JavascriptApiException
import com.raltalor.purple.android.app.purple.web.gson
import com.raltalor.purple.android.kiosk.purple.model.Issue
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.rx2.await
import mu.KLogging

abstract class BaseContentJavaScriptInterface @JvmOverloads constructor(
    webView: WebView,
    private val kioskContext: ApplicationComponents,
    uiScheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseJavaScriptInterface(webView) {

    @Suppress("unused")
    @JavascriptInterface
    fun open(callbackId: String, params: String) {
        scope.launchWithNoResult(callbackId) {
            // A malformed JSON string and a JSON literal null both become null here, so both raise
            // the same IllegalArgumentException.
            val openContentParams = try {
                gson.fromJson(params, OpenContentParams::class.java)
            } catch (ignored: JsonSyntaxException) {
                null
            } ?: throw IllegalArgumentException("No valid params provided")
            val issueIdsFromParams = openContentParams.issueIds
            require(!issueIdsFromParams.isNullOrEmpty()) { "No valid issueIds provided" }

            // Suspends until the subclass's Single emits; the subclass alone decides which
            // requested ids count as available.
            val availableIssues = fetchAvailableIssues(issueIdsFromParams, openContentParams).await()
            // The error code string is what the exception carries, distinct from the argument
            // errors above.
            if (availableIssues.isEmpty()) {
                val exception = JavascriptApiException("NO_ISSUES_FOUND")
                logger.info(exception) { "No issues left after filtering" }
                throw exception
            }
            val availableIssueIds = availableIssues.map { it.id }
            // Filters the requested ids instead of mapping the fetched issues, so the caller's
            // order and any duplicates are kept; e.g. requested [b, a, c] with a and b available
            // gives [b, a].
            val issueIds = issueIdsFromParams.filter { availableIssueIds.contains(it) }

            val config = openContentParams.config
            // A single channel issue among the available ones is enough to route every opened
            // issue to the channel presenter.
            val isChannel = availableIssues.count { IssueExtensionsKt.isChannelIssue(it) } > 0
            val presenterId = if (isChannel) {
                "ChannelContentPresenter"
            } else {
                "KioskContentPresenter"
            }
            val bundle = Bundle().apply {
                putString("EXTRA_CONTENT_PRESENTER", presenterId)
                if (config != null) {
                    // A missing mode falls back to embedded and a missing titleBar to shown; e.g.
                    // mode MODAL without titleBar gives ActionBarConfigOverride(true, true).
                    val displayMode = config.mode ?: DisplayMode.EMBEDDED
                    putString("display_mode", displayMode.name)
                    val showTitleBar = config.titleBar ?: true
                    putParcelable(
                        "config_action_bar_override",
                        ActionBarConfigOverride(
                            showTitleBar,
                            displayMode == DisplayMode.MODAL
                        )
                    )
                } else {
                    // Without a config no action bar override is stored, only the embedded display
                    // mode.
                    putString("display_mode", DisplayMode.EMBEDDED.name)
                }
                val initialIssue = openContentParams.initialIssue
                if (initialIssue != null) {
                    val initialIssueId = initialIssue.id
                    // A null or blank initial issue id drops the whole initial issue block,
                    // including any page info.
                    if (!initialIssueId.isNullOrBlank()) {
                        putString("EXTRA_INITIAL_ISSUE_ID", initialIssueId)
                        // The initial page is only applied together with a valid initial issue id
                        val initialPage = initialIssue.initialPage
                        if (initialPage != null) {
                            val initialPageId = initialPage.id
                            val initialPageAlias = initialPage.alias
                            val initialPageIndex = initialPage.index
                            // Id takes precedence over alias, and alias over index, so at most one
                            // initial page extra is written.
                            if (!initialPageId.isNullOrBlank()) {
                                putString("extra_initial_page_id", initialPageId)
                            } else if (!initialPageAlias.isNullOrBlank()) {
                                putString("extra_initial_page_alias", initialPageAlias)
                            } else if (initialPageIndex != null) {
                                putInt("extra_initial_page_index", initialPageIndex)
                            } else {
                                logger.debug {
                                    "Empty or invalid initial page info provided"
                                }
                            }
                        }
                    }
                }
            }

            // Passes the filtered request ids rather than the fetched issues, so the caller's
            // ordering decides the fragment order.
            kioskContext.openFragments(issueIds, bundle, TransitionType.FADE)
        }
    }

    /**
     * Subclasses return the subset of issues that may be opened; an empty list makes `open` fail
     * with NO_ISSUES_FOUND.
     */
    protected abstract fun fetchAvailableIssues(
        issueIds: List<String>,
        openContentParams: OpenContentParams
    ): Single<List<Issue>>

    companion object : KLogging()

}
