package com.raltalor.purple.android.app.purple.web.catalog

import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.app.purple.web.JavascriptApiException
import com.raltalor.purple.android.app.purple.web.gson
import com.raltalor.purple.android.analytics.billing.BillingClient
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue
import com.raltalor.purple.android.catalog.graphql.Page
import com.raltalor.purple.android.content.DownloadException
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.entitlement.LoginStateChange
import com.raltalor.purple.android.kiosk.purple.model.Issue
import com.raltalor.purple.android.kiosk.purple.model.network.Receipt
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.cast
import java.net.ConnectException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import mu.KLogging

/**
 * Exposes catalog management capabilities to the catalog's JavaScript client.
 */
class CatalogJavaScriptInterface(
    /**
     * Scope the JavaScript calls are executed in
     */
    private val mainScope: CoroutineScope
) {

    companion object : KLogging()

    fun pauseDownloads(params: String?) = mainScope.async {
        /**
         * A JSON syntax error and a null parse result both end as the same
         * IllegalArgumentException.
         */
        val pauseParams = try {
            gson.fromJson(params, PauseDownloadsParams::class.java)
        } catch (e: JsonSyntaxException) {
            null
        } ?: throw IllegalArgumentException("No valid params provided")
        val issueIds = pauseParams.issueIds
        /**
         * Null and empty lists are rejected alike, so the IO block always has at least one id.
         */
        require(!issueIds.isNullOrEmpty()) {
            "No issueIds provided"
        }
        withContext(Dispatchers.IO) {
            // Lookups run one after another, each awaited before the next id; only the pause calls
            // below run concurrently.
            val results = issueIds.map { issueId ->
                // Look up the issue in the catalog first, then among the local preview issues
                val foundIssueFromCatalog = catalogRepository.localIssue(issueId)
                    .cast<Issue>()
                    .map<IssueLookupResult> { IssueLookupResult.Found(issueId, it) }
                val foundIssueFromDb = catalogRepository.localPreviewIssue(issueId)
                    .map<IssueLookupResult> { IssueLookupResult.Found(issueId, it) }
                val fallback = Single.just<IssueLookupResult>(IssueLookupResult.NotFound(issueId))
                // The catalog lookup is tried first, then the preview lookup, and only if both
                // complete empty is NotFound used, so await always yields a value for every id.
                foundIssueFromCatalog.switchIfEmpty(foundIssueFromDb).switchIfEmpty(fallback).await()
            }.map { result ->
                if (result is IssueLookupResult.Found) {
                    // Each pause runs as its own async child, so a failing pauseDownload fails
                    // awaitAll and the whole call rather than producing a failed entry for that
                    // id.
                    async {
                        issueContentManager
                            .pauseDownload(result.issue)
                            .await()
                        PauseDownloadResult.DownloadPaused(result.issueId)
                    }
                } else async {
                    PauseDownloadResult.PauseDownloadFailed(
                        result.issueId,
                        PauseDownloadError.NOT_FOUND
                    )
                }
            }.awaitAll()
                .associate {
                    when (it) {
                        is PauseDownloadResult.DownloadPaused -> it.issueId to IssuePauseResult(
                            success = true,
                            errorCode = null
                        )
                        is PauseDownloadResult.PauseDownloadFailed -> it.issueId to IssuePauseResult(
                            success = false,
                            errorCode = it.errorCode
                        )
                    }
                }
            PauseDownloadsResult(results)
        }
    }

    sealed class IssueLookupResult {
        abstract val issueId: String

        data class Found(override val issueId: String, val issue: Issue) : IssueLookupResult()
        data class NotFound(override val issueId: String) : IssueLookupResult()
    }

    sealed class PauseDownloadResult {
        abstract val issueId: String

        data class DownloadPaused(override val issueId: String) :
            PauseDownloadResult()

        data class PauseDownloadFailed(
            override val issueId: String,
            val errorCode: PauseDownloadError,
            val errorMessage: String? = null
        ) : PauseDownloadResult()
    }

    class IssueSelector(private val issueId: String) : Function<CatalogIssue, Issue> {
        override fun apply(catalogIssue: CatalogIssue): Issue =
            catalogIssue.previewIssue?.takeIf { it.id == issueId } ?: catalogIssue

    }

    object EntitlementEventMapper : Function<LoginStateChange, Unit> {
        /**
         * Every login change is reduced to Unit so it can be merged with other invalidation
         * triggers.
         */
        override fun apply(t: LoginStateChange) = Unit
    }

    object IssueLookupMapper :
        Function<Page<CatalogIssue>, SingleSource<out CatalogIssue>> {
        override fun apply(page: Page<CatalogIssue>): SingleSource<out CatalogIssue> =
            page.items.firstOrNull()?.let {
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

    object JavascriptErrorMapper : Function<Throwable, CompletableSource> {
        override fun apply(e: Throwable): CompletableSource {
            // A DownloadException is classified by its cause, so a connection failure wrapped in
            // it is still reported as NETWORK. For the UNKNOWN case the cause's message is
            // preferred, falling back to the exception's own.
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
            // The mapped error is returned as a failing Completable, so the stream still
            // terminates with an error, now carrying a JavaScript error code.
            return Completable.error(error)
        }
    }

    object EntitlementChangeListener : Consumer<LoginStateChange> {
        override fun accept(t: LoginStateChange) {
            logger.debug { "Entitlement changed -> catalog invalidated" }
        }
    }

    object EntitlementStateFilter : Predicate<LoginStateChange> {
        /**
         * Only these three login states pass; any other state is dropped before it can invalidate
         * the catalog.
         */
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
         * Both billing callbacks emit the same Unit event; the product id and receipt are not
         * forwarded.
         */
        override fun onPurchasesChanged() = emitter.onNext(Unit)

        override fun onPurchaseCompleted(productId: String, response: Receipt) = emitter.onNext(Unit)

    }
}
