package com.raltalor.purple.android.app.purple.web.content

import android.webkit.WebView
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.analytics.billing.BillingClient
import com.raltalor.purple.android.catalogcategories.KioskRepository
import com.raltalor.purple.android.kiosk.purple.model.Issue
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Content bridge of the HTML storefront: of the requested issues only those the user may read
 * (free, or purchased through the billing client) are opened.
 */
class PurchasedIssueLoader(
    webView: WebView,
    kioskContext: ApplicationComponents,
    private val kioskRepository: KioskRepository,
    private val billingClient: BillingClient
) : BaseContentJavaScriptInterface(webView, kioskContext) {

    override fun fetchAvailableIssues(
        issueIds: List<String>,
        openContentParams: OpenContentParams
    ): Single<List<Issue>> {
        // Ids load one at a time in the requested order. Ids that load no issue and issues without
        // a purchase are left out, so the list may be shorter or empty.
        return Observable.fromIterable(issueIds)
            .concatMapMaybe<Issue> { kioskRepository.loadIssue(it) }
            .filter { billingClient.hasPurchase(it) }
            .toList()
    }
}
