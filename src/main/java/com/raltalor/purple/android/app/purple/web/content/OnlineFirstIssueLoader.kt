package com.raltalor.purple.android.app.purple.web.content

import android.webkit.WebView
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor
import com.raltalor.purple.android.kiosk.purple.IssueApi
import com.raltalor.purple.android.kiosk.purple.model.Issue
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Content bridge of the catalog storefront: with a connection the requested issues are loaded
 * from the server, without one only the issues already downloaded can be opened.
 */
class OnlineFirstIssueLoader(
    webView: WebView,
    kioskContext: ApplicationComponents,
    private val connectivityMonitor: ConnectivityMonitor,
    private val issueApi: IssueApi,
    uiScheduler: Scheduler
) : BaseContentJavaScriptInterface(webView, kioskContext, uiScheduler) {

    override fun fetchAvailableIssues(
        issueIds: List<String>,
        openContentParams: OpenContentParams
    ): Single<List<Issue>> {
        // Connectivity is read once per call; the offline branch is not retried if the connection
        // comes back.
        if (connectivityMonitor.isConnected) {
            return issueApi.loadRemoteIssues(issueIds)
        }
        // Offline, ids are fetched one at a time in the requested order. Ids with no local issue
        // and issues not yet downloaded are dropped, so the list can be empty.
        return Observable.fromIterable(issueIds)
            .concatMapMaybe { issueApi.fetchIssue(it) }
            .filter { it.isDownloaded }
            .toList()
    }
}
