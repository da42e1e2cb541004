/*
 * Exposes store operations to JavaScript running in a WebView: adding and removing subscription
 * codes, listing codes, querying prices, and starting purchase or subscription flows. Most methods
 * parse a JSON parameter string with gson and run their work in a coroutine through the base
 * class's scope helpers, keyed by callbackId. They report bad input by throwing
 * IllegalArgumentException and other failures by throwing JavascriptApiException with a short
 * error code. The two array-taking code methods instead build an RxJava Single, map it to a
 * StoreResult and pass it to subscribeOnce with an error mapper. Purchase and subscribe wrap the
 * listener-based BillingClient in a Single that the coroutine awaits.
 */
package com.raltalor.purple.android.app.purple.web.store

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.analytics.billing.BillingClient
import com.raltalor.purple.android.analytics.billing.SubscriptionCode
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.JavascriptApiException
import com.raltalor.purple.android.app.purple.web.gson
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import com.raltalor.purple.android.kiosk.purple.model.network.Receipt
import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCallback
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.rx2.await
import mu.KLogging

class StoreJavaScriptInterface @JvmOverloads constructor(
    webView: WebView,
    private val kioskPurchasesManager: BillingClient,
    private val subscriptionCodesManager: SubscriptionCodeSource,
    private val connectivityService: ConnectivityMonitor,
    private val uiScheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseJavaScriptInterface(webView) {

    /**
     * Supplies the logger used by the array-based code methods.
     */
    companion object : KLogging()

    @JavascriptInterface
    fun addSubscriptionCode(callbackId: String, paramsJson: String?) {
        /**
         * Exceptions thrown in this block leave it and are handed to launchWithNoResult along with
         * callbackId; a normal return is the success path.
         */
        scope.launchWithNoResult(callbackId) {
            // Null JSON and malformed JSON both become null here, so both are reported with the
            // same IllegalArgumentException.
            val params = paramsJson?.let {
                try {
                    gson.fromJson(paramsJson, AddSubscriptionCodeParams::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } ?: throw IllegalArgumentException("No valid params provided")

            // Codes are upper-cased with Locale.ROOT, so "ab12" is added and matched as "AB12"
            // regardless of the device locale.
            val code = params.code?.toUpperCase(Locale.ROOT) ?: throw IllegalArgumentException("No valid code provided")
            val result = subscriptionCodesManager.addCodes(setOf(code)).await()
            // invalidCodes is checked before addedCodes; a code found in neither set is reported
            // as DUPLICATE_CODE.
            when {
                result.invalidCodes.contains(code) -> throw JavascriptApiException("INVALID_CODE")
                result.addedCodes.contains(code) -> return@launchWithNoResult // success
                else -> throw JavascriptApiException("DUPLICATE_CODE")
            }
        }
    }

    @JavascriptInterface
    fun addSubscriptionCodes(callbackId: String, codes: Array<String>) {
        logger.debug("addSubscriptionCodes[callbackId={}, codes={}]", callbackId, codes)
        // Unlike addSubscriptionCode, codes are passed without upper-casing, and duplicates within
        // the array collapse in the set; the request runs on the io scheduler and the mapped
        // StoreResult is observed on uiScheduler.
        val observable = subscriptionCodesManager.addCodes(codes.toSet())
            .subscribeOn(Schedulers.io())
            .map(AddCodesResultMapper)
            .observeOn(uiScheduler)
        observable.subscribeOnce(callbackId, AddCodesErrorMapper)
    }

    @JavascriptInterface
    fun getPrices(callbackId: String, paramsJson: String?) {
        // The value of this block, a GetPricesResult, is what launchForResult receives for
        // callbackId.
        scope.launchForResult(callbackId) {
            val params = paramsJson?.let {
                try {
                    gson.fromJson(paramsJson, GetPricesParams::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } ?: throw IllegalArgumentException("No valid params provided")

            // Only a missing productIds field is rejected; its contents go to querySkuDetails
            // unchecked.
            val productIds = params.productIds ?: throw IllegalArgumentException("No valid productIds provided")
            // Connectivity is checked only after the query fails: offline failures become NETWORK
            // with the original exception as cause, and connected failures propagate unchanged.
            val skuDetails = try {
                kioskPurchasesManager.querySkuDetails(productIds).await()
            } catch (e: Exception) {
                if (!connectivityService.isConnected()) {
                    throw JavascriptApiException(
                        "NETWORK",
                        e.message ?: "Network unavailable",
                        e
                    )
                } else {
                    throw e
                }
            }
            // One PriceInfo per entry of skuDetails.values, in that collection's iteration order;
            // a missing numeric price becomes 0.0, while formattedPrice passes through as given.
            skuDetails.values.map {
                PriceInfo(it.productId, it.formattedPrice, it.price ?: 0.0, it.currencyCode)
            }.let {
                GetPricesResult(it)
            }
        }
    }

    @JavascriptInterface
    fun getSubscriptionCodes(callbackId: String) {
        // Codes are ordered with SubscriptionCodeTimeComparator, and only their code strings are
        // returned.
        scope.launchForResult(callbackId) {
            GetSubscriptionCodesResult(
                subscriptionCodesManager.codes.sortedWith(
                    SubscriptionCode.SubscriptionCodeTimeComparator()
                ).map {
                    it.code
                })
        }
    }

    @JavascriptInterface
    fun purchase(callbackId: String, paramsJson: String?) {
        scope.launchWithNoResult(callbackId) {
            val params = paramsJson?.let {
                try {
                    gson.fromJson(paramsJson, PurchaseParams::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } ?: throw IllegalArgumentException("No valid params provided")

            // A blank productId such as "  " is rejected here, while subscribe below checks only
            // for null.
            val productId = params.productId?.takeIf { it.isNotBlank() }
                ?: throw IllegalArgumentException("No productId provided")
            try {
                // The listener is registered before the flow is launched, so a callback that
                // arrives during launchPurchaseFlow is still seen; setCancellable removes it once
                // the Single terminates or await is cancelled.
                Single.create<Receipt> { emitter ->
                    val listener = PurchaseListener(emitter, productId)
                    emitter.setCancellable {
                        kioskPurchasesManager.removeListener(listener)
                    }
                    kioskPurchasesManager.addListener(listener)
                    // If the context is not an Activity, the cast throws inside Single.create,
                    // comes back as an error from await and is reported by the generic catch as
                    // UNKNOWN.
                    val activity = webView.context as Activity
                    kioskPurchasesManager.launchPurchaseFlow(activity, productId)
                }.await()
                // Flow returned -> success
            } catch (e: PurchaseFailureException) {
                // handlePurchaseFailure always throws, and its JavascriptApiException is not
                // caught by the next catch clause, since sibling catch blocks handle only
                // exceptions from the try body.
                handlePurchaseFailure(e)
            } catch (e: Exception) {
                // Any other failure, including errors from launching the flow, becomes UNKNOWN
                // with the original message but without the cause attached.
                throw JavascriptApiException("UNKNOWN", e.message)
            }
        }
    }

    @JavascriptInterface
    fun removeSubscriptionCode(callbackId: String, paramsJson: String?) {
        scope.launchWithNoResult(callbackId) {
            val params = paramsJson?.let {
                try {
                    gson.fromJson(paramsJson, RemoveSubscriptionCodeParams::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } ?: throw IllegalArgumentException("No valid params provided")
            val code = params.code?.toUpperCase(Locale.ROOT) ?: throw IllegalArgumentException("No valid code provided")
            val result = subscriptionCodesManager.removeCodes(setOf(code)).await()
            // Only a code listed in invalidCodes fails; any other outcome, including a code that
            // was not removed, returns normally as success.
            if (result.invalidCodes.contains(code)) {
                throw JavascriptApiException("UNKNOWN_CODE")
            } else {
                return@launchWithNoResult
            }
        }
    }

    @JavascriptInterface
    fun removeSubscriptionCodes(callbackId: String, codes: Array<String>) {
        logger.debug("removeSubscriptionCodes[callbackId={}, codes={}]", callbackId, codes)
        // Runs on the computation scheduler, unlike addSubscriptionCodes, which uses io; results
        // are mapped with RemoveCodesResultMapper and observed on uiScheduler.
        val observable = subscriptionCodesManager.removeCodes(codes.toSet())
            .subscribeOn(Schedulers.computation())
            .map(RemoveCodesResultMapper)
            .observeOn(uiScheduler)
        observable.subscribeOnce(callbackId, RemoveCodesErrorMapper)
    }

    @JavascriptInterface
    fun subscribe(callbackId: String, paramsJson: String?) {
        scope.launchWithNoResult(callbackId) {
            val params = paramsJson?.let {
                try {
                    gson.fromJson(paramsJson, PurchaseParams::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } ?: throw IllegalArgumentException("No valid params provided")
            // Same flow as purchase, but a blank productId is accepted here and
            // launchSubscriptionFlow is called instead of launchPurchaseFlow.
            val productId = params.productId ?: throw IllegalArgumentException("No valid productId provided")
            try {
                Single.create<Receipt> { emitter ->
                    val listener = PurchaseListener(emitter, productId)
                    emitter.setCancellable {
                        kioskPurchasesManager.removeListener(listener)
                    }
                    kioskPurchasesManager.addListener(listener)
                    val activity = webView.context as Activity
                    kioskPurchasesManager.launchSubscriptionFlow(activity, productId)
                }.await()
                // Flow returned -> success
            } catch (e: PurchaseFailureException) {
                handlePurchaseFailure(e)
            } catch (e: Exception) {
                throw JavascriptApiException("UNKNOWN", e.message)
            }
        }
    }

    /**
     * Always throws: specific reasons map to their own codes (for example, ITEM_ALREADY_OWNED
     * becomes ALREADY_OWNED), and the remaining reasons are split by current connectivity.
     */
    private fun handlePurchaseFailure(e: PurchaseFailureException) {
        when (e.reason) {
            FailureReason.CANCELLED -> throw JavascriptApiException("CANCELLED", e.message, e)
            FailureReason.ITEM_ALREADY_OWNED -> throw JavascriptApiException("ALREADY_OWNED", e.message, e)
            FailureReason.UNKNOWN_PRODUCT -> throw JavascriptApiException("UNKNOWN_PRODUCT", e.message, e)
            FailureReason.VALIDATION_FAILED -> throw JavascriptApiException("VALIDATION_FAILED", e.message, e)
            FailureReason.BILLING_UNAVAILABLE,
            FailureReason.UNSUPPORTED,
            FailureReason.OFFLINE,
            FailureReason.UNKNOWN
            -> when {
                // For the generic reasons the reason is appended: message "Timeout" with OFFLINE
                // while connected gives UNKNOWN with "Timeout (OFFLINE)", and a null message with
                // UNKNOWN while disconnected gives NETWORK with "Network unavailable (UNKNOWN)".
                connectivityService.isConnected() -> throw JavascriptApiException(
                    "UNKNOWN",
                    (e.message ?: "") + " (${e.reason})",
                    e
                )
                else -> throw JavascriptApiException(
                    "NETWORK",
                    (e.message ?: "Network unavailable") + " (${e.reason})",
                    e
                )
            }
        }
    }

    // Forwards the outcome for the expected product only to the emitter.
    class PurchaseListener(private val emitter: SingleEmitter<Receipt>, private val expectedProductId: String) :
        SubscriptionCallback() {
        /**
         * Callbacks for other products are ignored, so a flow for a different productId cannot
         * complete this Single.
         */
        override fun onFailure(productId: String, reason: FailureReason) {
            if (productId == expectedProductId) {
                emitter.onError(PurchaseFailureException(productId, reason))
            }
        }

        /**
         * A matching success completes the Single with the Receipt, which resumes the awaiting
         * purchase or subscribe call.
         */
        override fun onSuccess(productId: String, response: Receipt) {
            if (productId == expectedProductId) {
                emitter.onSuccess(response)
            }
        }
    }
}
