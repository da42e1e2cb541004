/*
 * Connects a WebView's JavaScript catalog API to the app's catalog repository, issue store,
 * billing, subscription codes and entitlement services. Each interface method parses its JSON
 * argument with parseOrNull. It then does the work either as an RxJava chain kept in disposables
 * under the callback id, or as a coroutine through launchForResult, and hands the outcome back by
 * callback id. Listener methods keep long-lived subscriptions in the same disposables map under
 * fixed keys ("invalidation" and "issueState_<id>_<version>"), so each add must be paired with a
 * remove that uses the same values. Nested sealed classes sort per-issue outcomes for the batch
 * calls, and small Function, Consumer and Predicate objects hold the steps of the Rx chains.
 */
package com.raltalor.purple.android.app.purple.web.catalog

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.analytics.IssueActionsHost
import com.raltalor.purple.android.analytics.IssueController
import com.raltalor.purple.android.analytics.IssueState
import com.raltalor.purple.android.analytics.IssueStore
import com.raltalor.purple.android.analytics.billing.BillingClient
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource
import com.raltalor.purple.android.app.IssueDownloadState
import com.raltalor.purple.android.app.IssueInstallState
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.ErrorResult
import com.raltalor.purple.android.app.purple.web.JavascriptApiException
import com.raltalor.purple.android.app.purple.web.gson
import com.raltalor.purple.android.app.purple.web.toErrorResult
import com.raltalor.purple.android.app.purple.web.catalog.StartDownloadResult as StartDownloadStatus
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue
import com.raltalor.purple.android.catalog.db.catalog.CatalogPreviewIssue
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.catalog.graphql.toCatalogIssueState
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purple.model.Issue
import com.raltalor.purple.android.kiosk.purple.model.joinIds
import com.raltalor.purple.android.kiosk.purple.model.toIssueId
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import com.raltalor.purple.android.catalog.graphql.Page
import com.raltalor.purple.android.content.DownloadException
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.kiosk.entitlement.LoginStateChange
import com.raltalor.purple.android.kiosk.purple.model.network.Receipt
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.ObservableEmitter
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.net.ConnectException
import mu.KLogging

class CatalogJavaScriptInterface @JvmOverloads internal constructor(
    webView: WebView,
    private val kioskContext: ApplicationComponents,
    internal val catalogRepository: GraphQLCatalogRepository,
    internal val kioskManager: IssueActionsHost,
    internal val issueContentManager: IssueStore,
    private val kioskPurchasesManager: BillingClient,
    private val subscriptionCodesManager: SubscriptionCodeSource,
    private val entitlementManager: EntitlementManager,
    private val issueCleanupManager: IssueController,
    private val connectivityService: ConnectivityMonitor,
    private val uiScheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseJavaScriptInterface(webView) {

    /**
     * Adds a listener for invalidation events, which listens for changes of
     * - the entitlement
     * - the purchases
     * - the subscription codes
     */
    @JavascriptInterface
    fun addInvalidationListener() {
        // The first login-state emission is dropped, so only later changes count. Only LOGGED_IN,
        // LOGGED_IN_INVALID_CREDENTIALS and LOGGED_OUT pass. Each passing change is logged and
        // reduced to Unit so it can be merged with the other two sources.
        val entitlementObservable = entitlementManager
            .observeLoginStateChanges()
            .skip(1)
            .filter(EntitlementStateFilter)
            .doOnNext(EntitlementChangeListener)
            .map(EntitlementEventMapper)

        // Wraps the callback-style billing listener in an Observable. Subscribing registers a new
        // PurchaseListenerAdapter, and disposing runs the cancellable, which unregisters that same
        // adapter, so the listener stays registered only while the subscription lives.
        val purchasesObservable = Observable
            .create<Unit> { emitter ->
                val listener = PurchaseListenerAdapter(emitter)
                kioskPurchasesManager.addListener(listener)
                emitter.setCancellable { kioskPurchasesManager.removeListener(listener) }
            }
            .doOnNext(PurchasesChangeListener)

        val subscriptionCodesObservable = subscriptionCodesManager.observeCodes()
            .doOnNext(CatalogUpdateConsumer)
            .map(IgnoreResultMapper)

        // Any emission from any of the three sources is one invalidation event. Merge neither
        // combines nor deduplicates, so events from different sources that arrive close together
        // each fire separately, and all of them are delivered on uiScheduler.
        val disposable = Observable.merge(
            entitlementObservable,
            purchasesObservable,
            subscriptionCodesObservable
        ).observeOn(uiScheduler)
        // Stored under the fixed key "invalidation", which removeInvalidationListener disposes.
        // That dispose also unregisters the billing listener through setCancellable.
        disposables["invalidation"] = disposable.subscribeListener("catalog.invalidation")
    }

    /**
     * Listens to changes of issue state of a specific version of a specific issue.
     *
     * @param params the parameters for this call as Json serialized [IssueStateListenerParams]
     * @throws IllegalStateException if a listener was attached previously
     */
    @JavascriptInterface
    fun addIssueStateListener(params: String) {
        // Malformed JSON makes parseOrNull return null, and the call then does nothing: no
        // listener is added and no error is raised.
        val params = parseOrNull(params, IssueStateListenerParams::class.java)
        if (params != null) {
            val publicationId = params.publicationId
            val issueId = params.issueId
            val issueVersion = params.issueVersion
            // Example: issueId "A1" with version 3 gives "issueState_A1_3". publicationId is not
            // part of the key, so removeIssueStateListener needs only issueId and version to find
            // the subscription.
            val key = "issueState_${issueId}_$issueVersion"
            // A second add for the same issueId and version throws IllegalStateException instead
            // of replacing the first subscription, so the caller has to remove the listener before
            // adding it again.
            check(!disposables.containsKey(key)) { "Cannot add listener for same issueId and version" }

            // The issue store is queried with the joined publication and issue id, while
            // IssueCatalogMapper is built with the bare issueId.
            val publicationIssueId = publicationId.joinIds(issueId)
            // Debounce keeps only the last state of a burst. For example, states at 0, 300 and 700
            // ms with no later change give one emission, the 700 ms state, about 1000 ms after it.
            val subscription = issueContentManager
                .observeIssueState(publicationIssueId, issueVersion)
                // Skip the initial state
                .skip(1)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .map(IssueCatalogMapper(issueId))
                .observeOn(uiScheduler)
            // Kept until removeIssueStateListener disposes it under the same key.
            disposables[key] = subscription.subscribeListener(key)
        }
    }

    /**
     * Deletes an issue.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     * @param params the parameters for this call as Json serialized [DownloadControlParams]
     */
    @JavascriptInterface
    fun deleteIssue(callbackId: String, params: String) {
        // Validation errors are posted to the WebView because JavaScript interface methods are
        // called on a background thread, not the WebView's own. Here they are built from
        // IllegalArgumentException via toErrorResult, whereas startDownload uses explicit
        // ErrorResult codes.
        val params = parseOrNull(params, DownloadControlParams::class.java)
        if (params == null) {
            webView.post { callCallbackWithError(callbackId, gson.toJson(IllegalArgumentException("No valid params provided").toErrorResult())) }
            return
        }

        val issueId = params.issueId
        if (issueId.isNullOrBlank()) {
            webView.post { callCallbackWithError(callbackId, gson.toJson(IllegalArgumentException("No issueId provided").toErrorResult())) }
            return
        }
        // Both lookups are built here, but switchIfEmpty subscribes to the preview lookup only if
        // the full-issue lookup ends empty. An id is therefore tried as a regular issue first.
        val catalogIssueObservable = catalogRepository.getIssueById(issueId).cast(Issue::class.java)
        val catalogPreviewIssueObservable = catalogRepository.getPreviewIssueById(issueId).cast(Issue::class.java)
        // toSingle turns "found in neither place" into an error, which is handed to
        // NotFoundErrorMapper. On success, the issue's action is removed first, and only after
        // that completes is the issue deleted from the repository by its id.
        val disposable = catalogIssueObservable
            .switchIfEmpty(catalogPreviewIssueObservable)
            .toSingle()
            .onErrorResumeNext(NotFoundErrorMapper)
            .flatMapCompletable { kioskManager.removeIssueAction(it).andThen(catalogRepository.deleteIssue(it.id)) }
            .observeOn(uiScheduler)
        // Kept in disposables under the callback id while the operation runs.
        disposables[callbackId] = disposable.subscribeOnce(callbackId)
    }

    /**
     * Deletes multiple issues.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     * @param paramsJson the parameters for this call as Json
     */
    @JavascriptInterface
    fun deleteIssues(callbackId: String, paramsJson: String?) {
        // Unlike deleteIssue, nothing is parsed or checked here. paramsJson, which may be null, is
        // passed unchanged to deleteIssuesCoroutine.
        scope.launchForResult(callbackId) { deleteIssuesCoroutine(paramsJson) }
    }

    /**
     * Retrieves a list of all categories based on the passed in query.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     * @param params the parameters for this call as Json serialized [GetCategoriesParams]
     */
    @JavascriptInterface
    fun getCategories(callbackId: String, params: String) {
        scope.launchForResult(callbackId) {
            // Missing or malformed JSON falls back to a default GetCategoriesParams instead of
            // failing. When issuesParams is absent, its four nested values are passed as null.
            val params = parseOrNull(params, GetCategoriesParams::class.java) ?: GetCategoriesParams()
            // The repository Single is awaited on Dispatchers.IO, and its value is the block's
            // result for this callback.
            withContext(Dispatchers.IO) {
                catalogRepository.getCategories(
                    params.categoryFilter,
                    params.sort,
                    params.first,
                    params.after,
                    params.includeIssues,
                    params.issuesParams?.issueFilter,
                    params.issuesParams?.sort,
                    params.issuesParams?.first,
                    params.issuesParams?.after
                ).await()
            }
        }
    }

    /**
     * Retrieves the current states of the requested issues.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     * @param params the parameters for this call as Json serialized [GetIssueStatesParams]
     */
    @JavascriptInterface
    fun getIssueStates(callbackId: String, params: String) {
        scope.launchForResult(callbackId) {
            // Unlike the query calls, missing params are an error here: a JavascriptApiException
            // with code ILLEGAL_ARGUMENTS. A null or empty issues list gets the same code.
            val params = parseOrNull(params, GetIssueStatesParams::class.java)
                ?: throw JavascriptApiException("ILLEGAL_ARGUMENTS", "No valid params provided")
            val requestedIssues = params.issues
            if (requestedIssues.isNullOrEmpty()) {
                throw JavascriptApiException("ILLEGAL_ARGUMENTS", "No valid issues provided")
            }
            // map issue id to downloaded id
            val downloadedIdsById = issueContentManager.getDownloadedIssueIds().associateBy { it.toIssueId() }
            // Each requested entry destructures into issueId and version. Example: requesting
            // ("X", 2) when X was never downloaded maps X to the default NOT_INSTALLED / IDLE
            // state without asking the store. Duplicate issue ids collapse to one key, and the
            // last entry wins.
            requestedIssues.associate { (issueId, version) ->
                val id = downloadedIdsById[issueId]
                val state = if (id != null) {
                    issueContentManager.fetchIssueState(id, version)
                } else {
                    IssueState(IssueInstallState.NOT_INSTALLED, IssueDownloadState.IDLE, 0, false, null)
                }
                issueId to state.toCatalogIssueState(issueId)
            }
        }
    }

    /**
     * Retrieves a list of all issues based on the passed in query.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     * @param params the parameters for this call as Json serialized [GetIssuesParams]
     */
    @JavascriptInterface
    fun getIssues(callbackId: String, params: String) {
        scope.launchForResult(callbackId) {
            // As in getCategories, missing or malformed JSON yields the defaults, and first and
            // after are passed through as given.
            val params = parseOrNull(params, GetIssuesParams::class.java) ?: GetIssuesParams()
            withContext(Dispatchers.IO) {
                catalogRepository.getIssues(params.issueFilter, params.sort, params.first, params.after).await()
            }
        }
    }

    /**
     * Retrieves a list of all local issues and preview issues.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     */
    @JavascriptInterface
    fun getLocalIssues(callbackId: String) {
        scope.launchForResult(callbackId) {
            withContext(Dispatchers.IO) {
                // Full issues and preview issues are loaded by two async blocks that run
                // concurrently. Both are awaited before LocalIssues is built, and if either load
                // fails, the whole call fails.
                val issues = async { catalogRepository.loadAllIssues().map { it.toLocalCatalogIssue(it.toIssueKey()) } }
                val previewIssues = async {
                    catalogRepository.loadPreviewIssues().map { it.toLocalCatalogPreviewIssue(it.toPublicationKey()) }
                }
                LocalIssues(issues.await(), previewIssues.await())
            }
        }
    }

    /**
     * Retrieves a list of all publications based on the passed in query.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     * @param params the parameters for this call as Json serialized [GetPublicationsParams]
     */
    @JavascriptInterface
    fun getPublications(callbackId: String, params: String) {
        scope.launchForResult(callbackId) {
            // Same fallback to default params as getCategories, with the nested issue query values
            // passed as null when issuesParams is absent.
            val params = parseOrNull(params, GetPublicationsParams::class.java) ?: GetPublicationsParams()
            withContext(Dispatchers.IO) {
                catalogRepository.getPublications(
                    params.publicationFilter,
                    params.sort,
                    params.first,
                    params.after,
                    params.includeIssues,
                    params.issuesParams?.issueFilter,
                    params.issuesParams?.sort,
                    params.issuesParams?.first,
                    params.issuesParams?.after
                ).await()
            }
        }
    }

    /**
     * Retrieves a list of all subscriptions based on the passed in query.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     * @param params the parameters for this call as Json serialized [GetSubscriptionsParams]
     */
    @JavascriptInterface
    fun getSubscriptions(callbackId: String, params: String) {
        scope.launchForResult(callbackId) {
            // Only subscriptionFilter, first and after are used, with defaults when the JSON is
            // missing or malformed.
            val params = parseOrNull(params, GetSubscriptionsParams::class.java) ?: GetSubscriptionsParams()
            withContext(Dispatchers.IO) {
                catalogRepository.getSubscriptionIssue(params.subscriptionFilter, params.first, params.after).await()
            }
        }
    }

    /**
     * Pauses an issue download.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     * @param params the parameters for this call as Json serialized [DownloadControlParams]
     */
    @JavascriptInterface
    fun pauseDownload(callbackId: String, params: String) {
        // Same validation and lookup order as deleteIssue, but without toSingle. When neither
        // lookup yields an issue, no pause is requested and no not-found error is produced.
        val params = parseOrNull(params, DownloadControlParams::class.java)
        if (params == null) {
            webView.post { callCallbackWithError(callbackId, gson.toJson(IllegalArgumentException("No valid params provided").toErrorResult())) }
            return
        }

        val issueId = params.issueId
        if (issueId.isNullOrBlank()) {
            webView.post { callCallbackWithError(callbackId, gson.toJson(IllegalArgumentException("No issueId provided").toErrorResult())) }
            return
        }
        val catalogIssueObservable = catalogRepository.getIssueById(issueId).cast(Issue::class.java)
        val catalogPreviewIssueObservable = catalogRepository.getPreviewIssueById(issueId).cast(Issue::class.java)
        val disposable = catalogIssueObservable
            .switchIfEmpty(catalogPreviewIssueObservable)
            .flatMapCompletable { issueContentManager.pauseDownload(it) }
            .observeOn(uiScheduler)
        disposables[callbackId] = disposable.subscribeOnce(callbackId)
    }

    /**
     * Pauses multiple issue downloads.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     * @param params the parameters for this call as Json
     */
    @JavascriptInterface
    fun pauseDownloads(callbackId: String, params: String) {
        // The batch pause is delegated to pauseDownloadsCoroutine with the raw JSON, and parsing
        // happens there.
        scope.launchForResult(callbackId) { pauseDownloadsCoroutine(params) }
    }

    /**
     * Removes the invalidation listener.
     */
    @JavascriptInterface
    fun removeInvalidationListener() {
        // Disposing ends the merged stream, which also unregisters the billing listener. When no
        // listener is stored, the call does nothing.
        disposables.remove("invalidation")?.dispose()
    }

    /**
     * Removes a listener for changes of issue state of a specific version of a specific issue.
     *
     * @param params the parameters for this call as Json serialized [IssueStateListenerParams]
     */
    @JavascriptInterface
    fun removeIssueStateListener(params: String) {
        val params = parseOrNull(params, IssueStateListenerParams::class.java)
        if (params != null) {
            // Must rebuild exactly the key used by addIssueStateListener. Malformed JSON does
            // nothing, and an unknown key is ignored.
            val key = "issueState_${params.issueId}_${params.issueVersion}"
            disposables.remove(key)?.dispose()
        }
    }

    /**
     * Searches for issues.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     * @param paramsJson the parameters for this call as Json serialized [SearchParams]
     */
    @JavascriptInterface
    fun search(callbackId: String, paramsJson: String?) {
        scope.launchForResult(callbackId) {
            // A null paramsJson and malformed JSON both end as IllegalArgumentException, not as
            // JavascriptApiException as in getIssueStates. A missing phrase fails the same way.
            val params = paramsJson?.let { parseOrNull(it, SearchParams::class.java) }
                ?: throw IllegalArgumentException("No valid params provided")
            val phrase = params.phrase ?: throw IllegalArgumentException("No valid search phrase provided")
            // The options object is optional; when it is absent, findAll, fuzzy, sortPages and
            // sortBy are all passed as null.
            val searchOptions = params.options
            withContext(Dispatchers.IO) {
                catalogRepository.searchResults(
                    phrase,
                    searchOptions?.findAll,
                    searchOptions?.fuzzy,
                    searchOptions?.sortPages,
                    searchOptions?.sortBy,
                    params.issueFilter,
                    params.first,
                    params.after
                ).await()
            }
        }
    }

    /**
     * Starts an issue download.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     * @param params the parameters for this call as Json serialized [DownloadControlParams]
     */
    @JavascriptInterface
    fun startDownload(callbackId: String, params: String) {
        // Validation errors here carry explicit codes through ErrorResult. The checks run in order
        // (params, issueId, then connectivity), so a call with bad params and no network reports
        // ILLEGAL_ARGUMENTS, not NETWORK.
        val params = parseOrNull(params, DownloadControlParams::class.java)
        if (params == null) {
            webView.post {
                callCallbackWithError(callbackId, gson.toJson(ErrorResult("ILLEGAL_ARGUMENTS", "No valid params provided")))
            }
            return
        }

        val issueId = params.issueId
        if (issueId.isNullOrBlank()) {
            webView.post {
                callCallbackWithError(callbackId, gson.toJson(ErrorResult("ILLEGAL_ARGUMENTS", "No valid issueId provided")))
            }
            return
        }

        // Connectivity is checked once, before any lookup. A connection lost later shows up
        // through the install error path handled by JavascriptErrorMapper.
        if (!connectivityService.isConnected()) {
            webView.post {
                callCallbackWithError(
                    callbackId,
                    gson.toJson(ErrorResult("NETWORK", "No internet connection available"))
                )
            }
            return
        }

        // The issue is fetched as a one-node page, and an empty page fails with NOT_FOUND.
        // IssueSelector then switches to the issue's preview when the requested id is the
        // preview's id.
        val disposable = catalogRepository.getLocalIssues(listOf(issueId))
            .flatMap(IssueLookupMapper)
            .map(IssueSelector(issueId))
            .flatMap { issue ->
                when {
                    // Order matters here. Only full issues are checked for purchase, so a preview
                    // goes on whatever the value of isPurchased, and an unpurchased full issue is
                    // rejected with PAYMENT_REQUIRED before any repository update.
                    issue is CatalogIssue && !issue.isPurchased -> Single.error(
                        JavascriptApiException(
                            "PAYMENT_REQUIRED",
                            "Issue is not purchased"
                        )
                    )

                    // Each branch refreshes the issue in the repository, and the value of that
                    // Single is what installIssue receives.
                    issue is CatalogPreviewIssue -> catalogRepository.updatePreviewIssue(issue)
                    issue is CatalogIssue -> catalogRepository.updateIssue(issue)
                    else -> Single.error(JavascriptApiException("NOT_FOUND", "Issue not found"))
                }
            }.flatMapCompletable { downloadableIssue ->
                issueContentManager.installIssue(downloadableIssue).onErrorResumeNext(JavascriptErrorMapper)
            }.andThen(
                issueCleanupManager.observeState()
            )
            .observeOn(uiScheduler)
            .doOnSuccess { shouldShow ->
                if (shouldShow) {
                    // Runs only after the install completes and after observeOn, so the fragment
                    // is shown on uiScheduler, and only when observeState emits true.
                    // ignoreElement then drops that Boolean, so JavaScript learns only success or
                    // failure.
                    kioskContext.showFragment(issueCleanupManager.getCurrentFragment())
                }
            }.ignoreElement()
        disposables[callbackId] = disposable.subscribeOnce(callbackId)
    }

    /**
     * Starts multiple issue downloads.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     * @param params the parameters for this call as Json serialized [StartDownloadsParams]
     */
    @JavascriptInterface
    fun startDownloads(callbackId: String, params: String) {
        // The batch runs in GlobalScope with Dispatchers.IO passed, so it is not tied to this
        // interface's scope. The up-front checks throw JavascriptApiException (ILLEGAL_ARGUMENTS,
        // then NETWORK) and fail the whole call, while per-issue problems go into the result map.
        GlobalScope.launchForResult(callbackId, Dispatchers.IO) {
            val params = parseOrNull(params, StartDownloadsParams::class.java)
                ?: throw JavascriptApiException("ILLEGAL_ARGUMENTS", "No valid params provided")
            val issueIds = params.issueIds
            if (issueIds.isNullOrEmpty()) {
                throw JavascriptApiException("ILLEGAL_ARGUMENTS", "No valid issueIds provided")
            }

            if (!connectivityService.isConnected()) {
                throw JavascriptApiException("NETWORK", "No internet connection available")
            }

            // One batch lookup returns full issues. Each requested id is matched against full
            // issue ids first and then against their previews' ids, so a preview is found only if
            // its parent issue is among the results.
            val foundIssues = catalogRepository.getLocalIssueDetails(issueIds)
            val foundIssuesById = foundIssues.associateBy { it.id }
            val foundPreviewIssuesById = foundIssues.mapNotNull { it.preview }.associateBy { it.id }
            val issueResults = issueIds
                .map { issueId ->
                    val issue = foundIssuesById[issueId] ?: foundPreviewIssuesById[issueId]
                    if (issue != null) {
                        IssueLookupResult.Found(issueId, issue)
                    } else {
                        IssueLookupResult.NotFound(issueId)
                    }
                }
            val notFoundIssues = mutableListOf<IssueAccessResult>()
            val paymentRequiredIssues = mutableListOf<IssueAccessResult>()
            val unknownErrorIssues = mutableListOf<IssueAccessResult>()
            val catalogIssueResults = mutableListOf<CatalogIssue>()
            val catalogPreviewIssueResults = mutableListOf<CatalogPreviewIssue>()
            issueResults.forEach { issueResult ->
                when (issueResult) {
                    is IssueLookupResult.Found -> {
                        val issue = issueResult.issue
                        // The order decides the bucket. A coming-soon full issue counts as
                        // NOT_FOUND even if it is purchased; next, an unpurchased full issue
                        // counts as PAYMENT_REQUIRED. Previews skip both checks.
                        when {
                            issue is CatalogIssue && issue.isComingSoon -> {
                                notFoundIssues.add(IssueAccessResult.NotFound(issueResult.issueId))
                            }

                            issue is CatalogIssue && !issue.isPurchased -> {
                                paymentRequiredIssues.add(IssueAccessResult.PaymentRequired(issueResult.issueId))
                            }

                            issue is CatalogPreviewIssue -> catalogPreviewIssueResults.add(issue)
                            issue is CatalogIssue -> catalogIssueResults.add(issue)
                            else -> unknownErrorIssues.add(IssueAccessResult.UnknownError(issueResult.issueId))
                        }
                    }

                    is IssueLookupResult.NotFound -> {
                        notFoundIssues.add(IssueAccessResult.NotFound(issueResult.issueId))
                    }
                }
            }

            // Accepted issues are refreshed in two batch calls, one for full issues and one for
            // previews, and each refreshed issue is wrapped as Success.
            val updatedCatalogIssues = catalogRepository.updateIssues(catalogIssueResults).map {
                IssueAccessResult.Success(it.id, it)
            }
            val updatedPreviewSupportedIssues = catalogRepository.updatePreviewIssues(catalogPreviewIssueResults).map {
                IssueAccessResult.Success(it.issueId, it)
            }
            val allIssues = updatedCatalogIssues + updatedPreviewSupportedIssues
            // Installs run one after another, each awaited before the next starts. If one throws,
            // the remaining installs are not started and the block ends before any result is
            // built.
            allIssues.forEach { issueContentManager.installIssue(it.issue).await() }
            // The cleanup-dialog check is launched separately on scope and not awaited, so the
            // result is returned without waiting for it. When observeState yields true, the
            // fragment is shown on the main dispatcher.
            scope.launch {
                val shouldShowDialog = issueCleanupManager.observeState()
                    .await()
                if (shouldShowDialog) {
                    withContext(Dispatchers.Main) {
                        kioskContext.showFragment(issueCleanupManager.getCurrentFragment())
                    }
                }
            }
            // Example: for ids A, B and C, where A is a purchased issue, B is an unpurchased one
            // and C is unknown, the list holds DownloadStarted(A), Error(C, NOT_FOUND) and
            // Error(B, PAYMENT_REQUIRED). These become A to (true, null), B to (false,
            // PAYMENT_REQUIRED) and C to (false, NOT_FOUND).
            val result = allIssues.map { StartDownloadResult.DownloadStarted(it.issueId) } +
                    notFoundIssues.map { StartDownloadResult.Error(it.issueId, StartDownloadError.NOT_FOUND) } +
                    paymentRequiredIssues.map {
                        StartDownloadResult.Error(it.issueId, StartDownloadError.PAYMENT_REQUIRED)
                    } +
                    unknownErrorIssues.map { StartDownloadResult.Error(it.issueId, StartDownloadError.UNKNOWN) }
            // StartDownloadStatus is the imported StartDownloadResult of the catalog package, not
            // the nested sealed class. associate keeps one entry per issue id, and if an id
            // appears in two lists, the later entry wins.
            StartDownloadsResult(
                result.associate { startDownloadResult ->
                    startDownloadResult.issueId to when (startDownloadResult) {
                        is StartDownloadResult.DownloadStarted -> StartDownloadStatus(true, null)
                        is StartDownloadResult.Error -> StartDownloadStatus(
                            false,
                            startDownloadResult.errorCode
                        )
                    }
                }
            )
        }
    }

    /**
     * Synchronize local issues.
     *
     * @param callbackId the id for this call, which is used to pass the result back
     * @param params the parameters for this call as Json serialized [SyncLocalIssuesParams]
     */
    @JavascriptInterface
    fun syncLocalIssues(callbackId: String, params: String) {
        // Same up-front checks as startDownloads, but launchWithNoResult sends no value back.
        // Repository updates run one issue at a time, each awaited.
        GlobalScope.launchWithNoResult(callbackId, Dispatchers.IO) {
            val params = parseOrNull(params, SyncLocalIssuesParams::class.java)
                ?: throw JavascriptApiException("ILLEGAL_ARGUMENTS", "No valid params provided")

            val issueIds = params.issueIds
            if (issueIds.isNullOrEmpty()) {
                throw JavascriptApiException("ILLEGAL_ARGUMENTS", "No valid issueIds provided")
            }

            if (!connectivityService.isConnected()) {
                throw JavascriptApiException("NETWORK", "No internet connection available")
            }

            withContext(Dispatchers.IO) {
                catalogRepository.getLocalIssueDetails(issueIds).forEach {
                    when {
                        // Example: when both an issue and its preview P are requested and P has
                        // contents, only P is updated. When just the issue id is requested, the
                        // full issue is updated, but only if it is purchased and has contents;
                        // otherwise nothing happens for it.
                        it.preview == null || !issueIds.contains(it.preview.id) || it.preview.issueContents.isEmpty() -> {
                            // Only purchased issues with issue contents are updated
                            if (it.isPurchased && it.issueContents.isNotEmpty()) {
                                catalogRepository.updateIssue(it).await()
                            }
                        }

                        else -> catalogRepository.updatePreviewIssue(it.preview).await()
                    }
                }
            }
        }
    }

    /**
     * Looks up the stored state by title and version, then converts it to a catalog state tagged
     * with the issue's id.
     */
    private fun CatalogIssue.toIssueKey() =
        issueContentManager.getIssueState(this.title, this.version).toCatalogIssueState(this.id)

    /**
     * Same lookup as toIssueKey, applied to a preview's title and version and tagged with the
     * preview's id.
     */
    private fun CatalogPreviewIssue.toPublicationKey() =
        issueContentManager.getIssueState(this.title, this.version).toCatalogIssueState(this.id)

    /**
     * Result of matching one requested id in startDownloads: either the found issue, which may be
     * a full issue or a preview, or not found.
     */
    sealed class IssueLookupResult {
        abstract val issueId: String

        data class Found(
            override val issueId: String,
            val issue: Issue
        ) : IssueLookupResult()

        data class NotFound(override val issueId: String) : IssueLookupResult()
    }

    /**
     * Per-issue bucket after the access checks in startDownloads. Only UnknownError and Success
     * carry extra data, and UnknownError's cause defaults to null.
     */
    sealed class IssueAccessResult {
        abstract val issueId: String

        data class NotFound(override val issueId: String) : IssueAccessResult()

        data class PaymentRequired(override val issueId: String) : IssueAccessResult()

        data class UnknownError(
            override val issueId: String,
            val cause: Throwable? = null
        ) : IssueAccessResult()

        data class Success(
            override val issueId: String,
            val issue: Issue
        ) : IssueAccessResult()
    }

    /**
     * Per-issue outcome in startDownloads before it is converted to StartDownloadStatus values.
     * Error carries the code that is sent back to JavaScript.
     */
    sealed class StartDownloadResult {
        abstract val issueId: String

        data class Error(
            override val issueId: String,
            val errorCode: StartDownloadError,
            val cause: Throwable? = null
        ) : StartDownloadResult()

        data class DownloadStarted(
            override val issueId: String
        ) : StartDownloadResult()
    }

    /**
     * Per-issue outcome of a pause: either paused, or failed with a PauseDownloadError code and an
     * optional cause.
     */
    sealed class PauseDownloadResult {
        abstract val issueId: String

        data class Error(
            override val issueId: String,
            val errorCode: PauseDownloadError,
            val cause: Throwable? = null
        ) : PauseDownloadResult()

        data class DownloadPaused(
            override val issueId: String
        ) : PauseDownloadResult()
    }

    /**
     * Per-issue outcome of a delete: either deleted, or failed with a DeleteIssueError code and an
     * optional cause.
     */
    sealed class DeleteIssueOutcome {
        abstract val issueId: String

        data class DeleteIssueFailed(
            override val issueId: String,
            val errorCode: DeleteIssueError,
            val cause: Throwable? = null
        ) : DeleteIssueOutcome()

        data class IssueDeleted(
            override val issueId: String
        ) : DeleteIssueOutcome()
    }

    /**
     * Example: for issueId "P1", an issue whose preview has id "P1" maps to that preview. An issue
     * without a preview, or whose preview has a different id, maps to itself.
     */
    class IssueSelector(private val issueId: String) : Function<CatalogIssue, Issue> {
        override fun apply(catalogIssue: CatalogIssue): Issue =
            catalogIssue.preview?.takeIf { it.id == issueId } ?: catalogIssue

    }

    /**
     * Drops the login state, so entitlement events carry no data once they are merged with the
     * other invalidation sources.
     */
    object EntitlementEventMapper : Function<LoginStateChange, Unit> {
        override fun apply(t: LoginStateChange) = Unit
    }

    /**
     * Only the first node of the page is used. An empty page becomes a NOT_FOUND
     * JavascriptApiException, so the chain fails instead of continuing without an issue.
     */
    object IssueLookupMapper :
        Function<Page<CatalogIssue>, SingleSource<out CatalogIssue>> {
        override fun apply(page: Page<CatalogIssue>): SingleSource<out CatalogIssue> =
            page.nodes.firstOrNull()?.let {
                Single.just(it)
            } ?: Single.error(
                JavascriptApiException("NOT_FOUND", "Issue not found")
            )
    }

    object SubscriptionChangeLogger {
        fun log() {
            logger.debug { "Subscription codes changes -> catalog invalidated" }
        }
    }

    object PurchasesChangeListener : Consumer<Unit> {
        override fun accept(t: Unit) {
            logger.debug { "Purchases changed -> catalog invalidated" }
        }
    }

    /**
     * Converts install errors to JavascriptApiException codes and keeps the original error as the
     * cause. Example: a DownloadException caused by a ConnectException becomes NETWORK with the
     * ConnectException's message, while one with no cause becomes UNKNOWN with its own message. An
     * existing JavascriptApiException passes through unchanged.
     */
    object JavascriptErrorMapper : Function<Throwable, CompletableSource> {
        override fun apply(e: Throwable): CompletableSource {
            val error = when (e) {
                is JavascriptApiException -> e
                is DownloadException ->
                    when (val cause = e.cause) {
                        is ConnectException ->
                            JavascriptApiException("NETWORK", cause.message, e)
                        is NotEnoughFreeSpaceException ->
                            JavascriptApiException(
                                "INSUFFICIENT_SPACE",
                                cause.message,
                                e
                            )
                        else ->
                            JavascriptApiException(
                                "UNKNOWN",
                                cause?.message ?: e.message,
                                e
                            )
                    }
                is NotEnoughFreeSpaceException ->
                    JavascriptApiException("INSUFFICIENT_SPACE", e.message, e)
                else ->
                    JavascriptApiException("UNKNOWN", e.message, e)
            }
            return Completable.error(error)
        }
    }

    object EntitlementChangeListener : Consumer<LoginStateChange> {
        override fun accept(t: LoginStateChange) {
            logger.debug { "Entitlement changed -> catalog invalidated" }
        }
    }

    /**
     * Any login state outside these three is filtered out and does not invalidate the catalog.
     */
    object EntitlementStateFilter : Predicate<LoginStateChange> {
        override fun test(loginStateChange: LoginStateChange) = loginStateChange.loginState in listOf(
            EntitlementManager.LoginState.LOGGED_IN,
            EntitlementManager.LoginState.LOGGED_IN_INVALID_CREDENTIALS,
            EntitlementManager.LoginState.LOGGED_OUT,
        )
    }

    /**
     * Emits an event whenever the purchases change.
     */
    class PurchaseListenerAdapter(private val emitter: ObservableEmitter<Unit>) :
        BillingClient.BillingListener {
        /**
         * Only a completed or a successful purchase emits an event into the invalidation stream.
         * The other callbacks defer to the listener defaults, and onError does nothing.
         */
        override fun onPurchaseCompleted() = emitter.onNext(Unit)

        override fun onPurchaseSuccess(productId: String, response: Receipt) = emitter.onNext(Unit)

        override fun onConnected() = BillingClient.BillingListener.BillingListenerDefaults.onConnected(this)

        override fun onDisconnected() = BillingClient.BillingListener.BillingListenerDefaults.onDisconnected(this)

        override fun onRestoreStarted() = BillingClient.BillingListener.BillingListenerDefaults.onRestoreStarted(this)

        override fun onRestoreCompleted() = BillingClient.BillingListener.BillingListenerDefaults.onRestoreCompleted(this)

        override fun onPurchaseStarted() = BillingClient.BillingListener.BillingListenerDefaults.onPurchaseStarted(this)

        override fun onPurchaseCancelled() = BillingClient.BillingListener.BillingListenerDefaults.onPurchaseCancelled(this)

        override fun onPurchaseFailed(productId: String, reason: FailureReason) =
            BillingClient.BillingListener.BillingListenerDefaults.onPurchaseFailed(this, productId, reason)

        override fun onError() = Unit

    }

    /**
     * Provides the logger used by the nested listener objects.
     */
    companion object : KLogging()
}

/**
 * Parses the given Json, or returns null if it is malformed.
 */
private inline fun <T> parseOrNull(json: String, type: Class<T>): T? =
    try {
        // Only JsonSyntaxException is caught; any other exception from Gson propagates to the
        // caller.
        gson.fromJson(json, type)
    } catch (e: JsonSyntaxException) {
        null
    }
