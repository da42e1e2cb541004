/*
 * Exposes one issue's content to JavaScript running in a WebView, through methods the page calls
 * by name with a callback id. Each method runs its work through the scope inherited from
 * BaseJavaScriptInterface: launchForResult when it returns data, and launchWithNoResult when it
 * only acts. The read-only calls derive the base URL, page list and table of contents from the
 * constructor's contentId and contentBundle. openFile parses a JSON argument, validates it, builds
 * an STOpenFileAction with defaults filled in, and hands it to issuePagerFragment to show.
 */
package com.raltalor.purple.android.app.purple.web.bridge

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.gson
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction

class IssueJavaScriptInterface(
    webView: WebView,
    private val contentId: String,
    private val contentBundle: ContentBundle,
    private val issuePagerFragment: IssuePagerFragment
) : BaseJavaScriptInterface(webView) {
    @JavascriptInterface
    fun getBaseUrl(callbackId: String) {
        scope.launchForResult(callbackId) {
            val baseUrl = Uri.Builder()
                .scheme("stcontent")
                .authority(contentId)
                .path("/")
                .build()
                .toString()
            BaseUrlResult(baseUrl)
        }
    }

    @JavascriptInterface
    fun getPages(callbackId: String) {
        scope.launchForResult(callbackId) {
            // Produces one page entry for each item in the bundle index's contents, in index
            // order.
            PagesResult(contentBundle.index.contents.map { it.toIssuePage() })
        }
    }

    @JavascriptInterface
    fun getToc(callbackId: String) {
        scope.launchForResult(callbackId) {
            // A bundle without table-of-contents navigation gives an empty list rather than null.
            TocResult(
                ContentBundleLoader
                    .findTableOfContentsNavigation(contentBundle)
                    ?.navigationNodes
                    ?.map { it.toTocEntry() }
                    ?: emptyList()
            )
        }
    }

    @JavascriptInterface
    fun openFile(callbackId: String, params: String?) {
        scope.launchWithNoResult(callbackId) {
            if (params == null) {
                throw IllegalArgumentException("No valid params provided")
            }
            // Malformed JSON and a body that parses to null both end in the same argument error.
            val openFileParams =
                try {
                    gson.fromJson(params, OpenFileParams::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                } ?: throw IllegalArgumentException("No valid params provided")
            if (openFileParams.url.isNullOrBlank()) {
                throw IllegalArgumentException("No valid url provided")
            }
            val target = openFileParams.target
            // Names are compared exactly, so a target that differs from an enum name only in
            // letter case is rejected before parse is reached.
            if (target != null && !STOpenFileAction.Target.values().map { it.name }
                    .contains(target)
            ) {
                throw IllegalArgumentException("No valid target provided")
            }
            val mode = openFileParams.mode
            if (mode != null && !STOpenFileAction.Mode.values().map { it.name }.contains(mode)) {
                throw IllegalArgumentException("No valid mode provided")
            }
            val stOpenFileAction = STOpenFileAction()
            stOpenFileAction.setUrl(openFileParams.url)
            // An absent target falls back to INTERNAL, and an absent mode below falls back to
            // MODAL.
            stOpenFileAction.setTarget(
                openFileParams.target?.let { STOpenFileAction.Target.parse(it) }
                    ?: STOpenFileAction.Target.INTERNAL
            )
            stOpenFileAction.setMode(
                openFileParams.mode?.let { STOpenFileAction.Mode.parse(it) }
                    ?: STOpenFileAction.Mode.MODAL
            )
            stOpenFileAction.setShowNavigation(openFileParams.isShowNavigation)
            stOpenFileAction.setShowTitleBar(openFileParams.isShowTitleBar)
            stOpenFileAction.setForceStatusBar(openFileParams.isForceStatusBar)
            stOpenFileAction.setShowAppLogo(openFileParams.isShowAppLogo)
            // The action is shown only after every check above has passed.
            issuePagerFragment.showAction(stOpenFileAction)
        }
    }
}
