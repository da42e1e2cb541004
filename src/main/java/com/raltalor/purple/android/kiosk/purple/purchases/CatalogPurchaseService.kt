/*
 * Connects the app's BillingClient interface to a BillingService strategy and the GraphQL catalog
 * backend. Purchase results from the strategy are uploaded as Google Play receipts. Accepted
 * receipts are recorded in PersistentDataService under a prefixed token-hash key, and listeners
 * hear of success or VALIDATION_FAILED. destroy re-uploads any purchases not yet recorded,
 * refreshes analytics user properties from the catalog's active purchases and starts an
 * entitlement login. Price queries and purchase flows pass straight to the strategy, several
 * interface methods throw UnsupportedOperationException, and disconnect cancels pending uploads
 * and releases the strategy.
 */
package com.raltalor.purple.android.kiosk.purple.purchases

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.raltalor.purple.android.analytics.IssueListener
import com.raltalor.purple.android.analytics.billing.BillingClient
import com.raltalor.purple.android.analytics.billing.BillingState
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.catalogcategories.GooglePlayReceiptMutation
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purple.billing.BillingService
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import com.raltalor.purple.android.kiosk.purple.billing.PriceInfo
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseInfo
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseReceipt
import com.raltalor.purple.android.kiosk.purple.model.Issue
import com.raltalor.purple.android.kiosk.purple.model.Listable
import com.raltalor.purple.android.kiosk.purple.purchases.BillingMappingsKt.toGooglePlayReceipt
import com.raltalor.purple.android.kiosk.purple.model.network.Receipt
import com.raltalor.purple.android.migration.PersistentDataService
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArraySet
import okio.ByteString.Companion.encode

internal class CatalogPurchaseService(
    private val application: Application,
    private val graphQLCatalogRepository: GraphQLCatalogRepository,
    private val billingServiceStrategy: BillingService,
    private val persistentDataService: PersistentDataService,
    private val entitlementManager: EntitlementManager,
    private val trackingService: IssueListener
) : BillingClient {

    /**
     * Iteration works on a snapshot, so listeners can change during a notification without a
     * ConcurrentModificationException, and adding the same listener twice keeps one entry.
     */
    private val listeners: MutableSet<BillingClient.BillingListener> = CopyOnWriteArraySet()
    /**
     * Holds the receipt-upload subscriptions started by purchase callbacks so that disconnect can
     * cancel any still in flight.
     */
    private val disposables = CompositeDisposable()

    init {
        // The purchase listener is registered once, at construction, which is why startConnection
        // has nothing to do.
        billingServiceStrategy.initialize(application, object : BillingService.PurchaseListener {
            override fun onPurchaseFailed(productId: String, reason: FailureReason) {
                logger.debug { "onPurchaseFailure: $productId -> $reason" }
                listeners.forEach { it.onPurchaseFailed(productId, reason) }
            }

            override fun onPurchaseSucceeded(response: PurchaseInfo) {
                logger.debug { "onPurchaseSuccess: $response" }
                val googlePurchaseReceipt = toGooglePlayReceipt(response)
                // A purchase counts as successful only after the backend accepts the receipt, not
                // when the store reports it.
                graphQLCatalogRepository.sendGooglePlayReceipts(listOf(googlePurchaseReceipt))
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            listeners.forEach { listener ->
                                listener.onPurchaseFailed(
                                    response.productId,
                                    FailureReason.VALIDATION_FAILED
                                )
                            }
                        },
                        onSuccess = { googlePlayReceipts ->
                            when (googlePlayReceipts.hasErrors) {
                                // Any error flagged in the response fails the whole purchase, even
                                // if some receipts in it were returned.
                                true -> listeners.forEach { listener ->
                                    listener.onPurchaseFailed(
                                        response.productId,
                                        FailureReason.VALIDATION_FAILED
                                    )
                                }
                                false -> {
                                    // Recording the accepted receipts keeps destroy from uploading
                                    // the same purchases again.
                                    googlePlayReceipts.receipts.forEach { receipt ->
                                        storeReceipt(receipt = receipt)
                                    }
                                    listeners.forEach { listener ->
                                        listener.onPurchaseSuccess(
                                            response.productId,
                                            Receipt()
                                        )
                                    }
                                }
                            }
                        }
                    ).also {
                        // Once the CompositeDisposable has been disposed, RxJava disposes anything
                        // added afterwards at once, so uploads started after disconnect are
                        // cancelled immediately.
                        disposables.add(it)
                    }
            }
        })
    }

    // Uploaded receipts are remembered under the hash of their purchase token.
    private fun isReceiptStored(receipt: PurchaseReceipt): Boolean {
        // The key only matches an entry written by storeReceipt if the server's purchaseTokenHash
        // uses this same SHA-256 hex form of the token.
        val purchaseTokenHash =
            receipt.purchaseToken.encode().sha256().hex()
        // The stored value is a timestamp, and the -1 default marks a missing entry, so any saved
        // time counts as stored.
        return persistentDataService.getLong(
            "${KEY_RECEIPT_PREFIX}$purchaseTokenHash", -1
        ) != -1L
    }

    private fun storeReceipt(receipt: GooglePlayReceiptMutation.Receipt) {
        logger.info { "Save receipt as uploaded: $receipt" }
        // The upload time is saved as the value, and isReceiptStored checks only that a value
        // exists.
        persistentDataService.putLong(
            "${KEY_RECEIPT_PREFIX}${receipt.purchaseTokenHash}", System.currentTimeMillis()
        )
    }

    override fun disconnect() {
        disposables.dispose()
        billingServiceStrategy.dispose()
    }

    /**
     * The result maps each product id to its price.
     */
    override fun querySkuDetails(productIds: List<String>): Single<Map<String, PriceInfo>> {
        return billingServiceStrategy.querySkuDetails(productIds)
    }

    override fun launchPurchaseFlow(activity: Activity, productId: String) {
        billingServiceStrategy.launchPurchaseFlow(activity, productId)
    }

    override fun launchSubscriptionFlow(activity: Activity, productId: String) {
        billingServiceStrategy.launchSubscriptionFlow(activity, productId)
    }

    override fun addListener(listener: BillingClient.BillingListener) {
        this.listeners.remove(listener)
    }

    override fun getSkuDetails(productId: String?): PriceInfo {
        throw UnsupportedOperationException("Not supported for Catalog-API")
    }

    /**
     * The strategy is already initialized in init, so there is no connection to open here.
     */
    override fun startConnection() = Unit

    override fun hasPurchase(issue: Issue): Boolean {
        // Delegates to isPurchased, so an issue that is not a CatalogIssue throws the same
        // UnsupportedOperationException.
        return isPurchased(issue as Listable)
    }

    override fun buildPurchase(issue: Listable): BillingState {
        throw UnsupportedOperationException("Not supported for Catalog-API")
    }

    override fun buildPayload(issueId: String, publicationId: String): String {
        throw UnsupportedOperationException("Not supported for Catalog-API")
    }

    /**
     * Returns a result only for a CatalogIssue. Any other Listable reaches the elvis branch and
     * throws, because the let block always yields a non-null Boolean.
     */
    override fun isPurchased(issue: Listable): Boolean {
        return issue
            .takeIf { it is CatalogIssue }
            ?.let {
                // An issue that needs no purchase counts as purchased.
                (!it.isVisible) || (it as CatalogIssue).isPurchased
            }
            ?: throw UnsupportedOperationException("Not supported for Catalog-API")
    }

    override fun isSubscribed(productId: String): Boolean {
        throw UnsupportedOperationException("Not supported for Catalog-API")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Forwarded so that the strategy can finish a purchase flow started from an Activity.
        billingServiceStrategy.onActivityResult(requestCode, resultCode, intent)
    }

    override fun createPurchase(
        productId: String?,
        issueId: String,
        publicationId: String
    ): BillingState {
        throw UnsupportedOperationException("Not supported for Catalog-API")
    }

    /**
     * Listeners registered here receive purchase failure, success and completion callbacks.
     */
    override fun addSubscriptionListener(listener: BillingClient.BillingListener) {
        this.listeners.add(listener)
    }

    override fun removeListener(listener: BillingClient.BillingListener) {
        throw UnsupportedOperationException("Not supported for Catalog-API")
    }

    override fun querySku(productId: String): Maybe<PriceInfo> {
        // For a single id the map holds at most that product's price. An empty map completes the
        // Maybe without a value instead of failing.
        return querySkuDetails(listOf(productId)).flatMapMaybe { prices ->
            val firstPrice = prices.values.firstOrNull()
            if (firstPrice == null) Maybe.empty<PriceInfo>() else Maybe.just(firstPrice)
        }
    }

    override fun destroy() {
        // The three try blocks are independent, so a failed receipt upload still lets the user
        // properties and the entitlement login run.
        try {
            // blockingGet blocks the calling thread until the strategy returns its purchases.
            billingServiceStrategy.purchases
                .blockingGet()
                .filter {
                    // Example: with three purchases, one already recorded, only two receipts are
                    // converted and sent, and an empty list skips the network call entirely.
                    !isReceiptStored(it)
                }.map {
                    toGooglePlayReceipt(it)
                }
                .takeIf {
                    it.isNotEmpty()
                }
                ?.let {
                    // Also blocks until the backend answers. A thrown error lands in the catch
                    // below and no receipt is recorded.
                    graphQLCatalogRepository.sendGooglePlayReceipts(it).blockingGet()
                }
                ?.receipts
                ?.map { receipt ->
                    receipt.success.also { success ->
                        if (success) {
                            // map is eager, so every successful receipt is recorded before any
                            // runs. Listeners are told once, and only if at least one receipt
                            // succeeded.
                            storeReceipt(receipt = receipt)
                        }
                    }
                }
                ?.any { it }
                ?.takeIf { it }?.also {
                    listeners.forEach { listener ->
                        listener.onPurchaseCompleted()
                    }
                }
        } catch (t: Exception) {
            logger.error(t) { "Error uploading Google Play receipts: ${t.message}" }
        }
        try {
            // Each flag is true only when the catalog's active purchases contain the matching
            // purchase option code.
            graphQLCatalogRepository.getAppCatalog().blockingGet().let { catalogMetadata ->
                catalogMetadata.activePurchases.also { activePurchases ->
                    trackingService.onIssueChanged(
                        KEY_USER_PROPERTY_SUBSCRIBED,
                        activePurchases.contains(CatalogPurchaseOption.SUBSCRIPTION_CODE)
                    )
                    // This property is computed from SUBSCRIPTION_CODE, the same test as the one
                    // above.
                    trackingService.onIssueChanged(
                        KEY_USER_PROPERTY_SUBSCRIPTION,
                        activePurchases.contains(CatalogPurchaseOption.SUBSCRIPTION_CODE)
                    )
                    trackingService.onIssueChanged(
                        KEY_USER_PROPERTY_PURCHASED,
                        activePurchases.contains(CatalogPurchaseOption.APP_STORE_PURCHASE)
                    )
                    trackingService.onIssueChanged(
                        KEY_USER_PROPERTY_TRIAL,
                        activePurchases.contains(CatalogPurchaseOption.TRIAL)
                    )
                }
            }
        } catch (t: Exception) {
            logger.error(t) { "Error updating user attributes: ${t.message}" }
        }
        try {
            // The login is started but not awaited or added to disposables. The catch only sees
            // exceptions thrown while subscribing, not errors emitted later.
            entitlementManager.loginWithOAuth().toCompletable().subscribe()
        } catch (t: Exception) {
            logger.error(t) { "Error verifying entitlement login: ${t.message}" }
        }
    }

    /**
     * KLogging supplies the logger used throughout the class.
     */
    companion object : mu.KLogging() {
        /**
         * Prefix for the persistent keys of uploaded receipts, followed by the purchase-token
         * hash.
         */
        private const val KEY_RECEIPT_PREFIX = "cpm_receipt_"
        private const val KEY_USER_PROPERTY_SUBSCRIBED = "HAS_ACTIVE_SUBSCRIPTION_CODE"
        private const val KEY_USER_PROPERTY_SUBSCRIPTION = "HAS_ACTIVE_SUBSCRIPTION"
        private const val KEY_USER_PROPERTY_PURCHASED = "HAS_PURCHASED_ISSUE"
        private const val KEY_USER_PROPERTY_TRIAL = "HAS_ACTIVE_TRIAL"
    }
}
