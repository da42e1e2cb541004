/*
 * Wraps a BillingClientWrapper behind the BillingService interface, using shared preferences as an
 * offline copy of purchase data. initialize must run before any other method, since the wrapper,
 * listener, connectivity monitor and preference store are lateinit fields set only there. A
 * successful purchase is stored as "receipt###signature" under its product id and reported to the
 * listener, and then a purchase query runs in the background. getPurchases asks the wrapper when
 * the device is connected and saves the result as a JSON list. Offline, it reads that list back
 * instead. querySkuDetails merges in-app and subscription details into one price map keyed by
 * product id.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import com.google.gson.GsonBuilder
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl
import com.raltalor.purple.android.encoding.Base64Utils
import com.raltalor.purple.android.migration.PersistentDataService
import com.raltalor.purple.android.migration.SharedPreferencesDataService
import com.raltalor.purple.android.kiosk.purple.billing.BillingService
import com.raltalor.purple.android.kiosk.purple.billing.BillingService.PurchaseListener
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import com.raltalor.purple.android.kiosk.purple.billing.PriceInfo
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseInfo
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseReceipt
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

class GoogleBillingService : BillingService {

    /**
     * The companion object extends KLogging, which supplies the `logger` used throughout.
     */
    companion object : mu.KLogging()

    private lateinit var persistentDataService: PersistentDataService

    private lateinit var googlePlayBilling: BillingClientWrapper

    private lateinit var billingListener: PurchaseListener

    /**
     * Guards one-time setup: compareAndSet succeeds only for the first call, so later calls keep
     * the first context and listener.
     */
    private val initialized: AtomicBoolean = AtomicBoolean()

    private lateinit var connectivityService: ConnectivityMonitor

    private val gson by lazy {
        GsonBuilder()
            .serializeNulls()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
    }

    override fun dispose() {
        logger.debug { "dispose" }
    }

    @Synchronized
    override fun initialize(context: Context, billingListener: PurchaseListener) {
        logger.debug { "init[context=$context, listener=$billingListener]" }
        if (initialized.compareAndSet(false, true)) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityService = ConnectivityServiceImpl(context, connectivityManager)
            val preferencesHelper = PreferenceManager.getDefaultSharedPreferences(context)
            persistentDataService = SharedPreferencesDataService(context.resources, preferencesHelper)
            googlePlayBilling = BillingClientWrapper(context)
            this.billingListener = billingListener
        } else {
            logger.debug { "Trying to init GoogleBillingService multiple times" }
        }
    }

    override fun getAccountId(): String {
        return "google"
    }

    /**
     * Each detail's priceAmountMicros is divided by 1E6, so 4990000 micros becomes 4.99 in the
     * currency given by priceCurrencyCode; the formatted price string is passed along unchanged.
     */
    override fun querySkuDetails(productIds: List<String>): Single<Map<String, PriceInfo>> {
        // flattenAsObservable turns the single list into one emission per detail, so the two
        // queries can be concatenated into one stream.
        val singleProducts = googlePlayBilling.fetchSkuDetails(productIds, "inapp")
            .flattenAsObservable {
                it
            }
        val singleSubscriptions = googlePlayBilling.fetchSkuDetails(productIds, "subs")
            .flattenAsObservable {
                it
            }
        // One-time products, then subscriptions, are queried one after the other (a failed first query
        // fails the whole and leaves the second unasked). If an id appears in both, associateBy keeps
        // the last entry.
        return singleProducts.concatWith(singleSubscriptions)
            .toList()
            .map { productDetails ->
                productDetails
                    .associateBy { it.sku }
                    .map { (productId, details) ->
                        // the price amount is given in micros
                        productId to GooglePriceInfo(
                            details.sku,
                            details.priceAmountMicros / 1E6,
                            details.priceCurrencyCode,
                            details.price
                        )
                    }.toMap()
            }
    }

    override fun getSkuTitles(productId: String): Map<String, String> {
        // A missing key yields the "" default, and a null result also falls back to "".
        val encodedPurchase = persistentDataService.getString(productId, "") ?: ""
        // Splitting "abc###def" gives two parts; "abc" or "" leaves one part, because
        // dropLastWhile removes only trailing empty pieces.
        val receipt = encodedPurchase.split("###").dropLastWhile { it.isEmpty() }.toTypedArray()
        val purchaseInfoAsMap = HashMap<String, String>()
        // The map is filled only when exactly two parts exist; otherwise an empty map is returned.
        if (receipt.size == 2) {
            purchaseInfoAsMap["productId"] = productId
            purchaseInfoAsMap["receipt"] = receipt[0]
            purchaseInfoAsMap["signature"] = receipt[1]
        }
        return purchaseInfoAsMap
    }

    override fun launchPurchaseFlow(activity: Activity, productId: String) {
        // The wrapper is asked for a purchase with PurchaseType.SUBSCRIPTION. The returned Single
        // is subscribed at once and its Disposable is not kept.
        val disposable = googlePlayBilling.purchase(activity, productId, PurchaseType.SUBSCRIPTION)
        // Any error signalled by the wrapper is reported to the listener as BILLING_UNAVAILABLE,
        // whatever its cause.
        disposable.subscribeBy(
            {
                logger.error(it) { "Error purchase: ${it.message}" }
                billingListener.onPurchaseFailed(productId, FailureReason.BILLING_UNAVAILABLE)
            },
            { purchaseResult ->
                logger.debug { "Purchase result: $purchaseResult" }
                when (purchaseResult) {
                    is PurchaseResult.Success -> {
                        val purchase = purchaseResult.purchase
                        // The purchase is stored before the listener is told, so getSkuTitles can
                        // already read it when the listener reacts.
                        persistPurchase(purchase)
                        val purchaseInfo = PurchaseInfo(purchase.packageName, productId, purchase.orderId, PurchaseType.SUBSCRIPTION, purchase.purchaseToken, purchase.signedData)
                        billingListener.onPurchaseSucceeded(purchaseInfo)
                        // Background refresh: when connected, it rewrites the stored receipt list.
                        // Its errors are swallowed as an empty list, and its result is discarded.
                        getPurchases().subscribeOn(Schedulers.io())
                            .onErrorReturnItem(emptyList())
                            .subscribe()
                    }
                    is PurchaseResult.Failure -> {
                        billingListener.onPurchaseFailed(productId, purchaseResult.failureReason)
                    }
                }
            }
        )
    }

    override fun launchSubscriptionFlow(activity: Activity, productId: String) {
        // Same flow as launchPurchaseFlow, except that the purchase type passed to the wrapper and
        // to PurchaseInfo is PurchaseType.SINGLE_PURCHASE.
        val disposable = googlePlayBilling.purchase(activity, productId, PurchaseType.SINGLE_PURCHASE)
        disposable.subscribeBy(
            {
                logger.error(it) { "Error purchase: ${it.message}" }
                billingListener.onPurchaseFailed(productId, FailureReason.BILLING_UNAVAILABLE)
            },
            { purchaseResult ->
                logger.debug { "Purchase result: $purchaseResult" }
                when (purchaseResult) {
                    is PurchaseResult.Success -> {
                        val purchase = purchaseResult.purchase
                        persistPurchase(purchase)
                        val purchaseInfo = PurchaseInfo(purchase.packageName, productId, purchase.orderId, PurchaseType.SINGLE_PURCHASE, purchase.purchaseToken, purchase.signedData)
                        billingListener.onPurchaseSucceeded(purchaseInfo)
                        getPurchases().subscribeOn(Schedulers.io())
                            .onErrorReturnItem(emptyList())
                            .subscribe()
                    }
                    is PurchaseResult.Failure -> {
                        billingListener.onPurchaseFailed(productId, purchaseResult.failureReason)
                    }
                }
            }
        )
    }

    /**
     * Called with the result of an activity; the result is only logged.
     *
     * @param requestCode The request code the activity was started with.
     * @param resultCode The result code returned by the activity.
     * @param data        The result data, if any.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        logger.debug { "handleActivityResult[requestCode=$requestCode, resultCode=$resultCode, data=$data]" }
    }

    override fun getPurchases(): Single<List<PurchaseReceipt>> {
        // Wrapped in Single.defer, so connectivity is checked when the Single is subscribed, not
        // when getPurchases is called.
        val callable = Callable<SingleSource<out List<PurchaseReceipt>>> {
            logger.info { "restore" }
            when (connectivityService.isConnected()) {
                // Receipts fetched online are also saved, which is what the offline branch later
                // returns.
                true -> googlePlayBilling.queryPurchases().doOnSuccess {
                    persistPurchaseReceipts(it)
                }
                else -> Single.just(restorePurchaseReceipts())
            }
        }
        // Both the connectivity check and the restore from preferences run on the io scheduler.
        return Single.defer(callable).subscribeOn(Schedulers.io())
    }

    private fun persistPurchase(purchaseReceipt: GooglePurchaseReceipt) {
        val productId = purchaseReceipt.productId
        val signedData = purchaseReceipt.signedData
        val signature = purchaseReceipt.signature
            // signedData is Base64-encoded, while the signature is first decoded from Base64 and
            // then re-encoded with encodeBytesBase64 before the two are joined with "###".
            val encodedPurchase = Base64Utils.encodeBase64(signedData)
            val encodedSignature = Base64Utils.encodeBytesBase64(Base64Utils.decodeBase64(signature))
            // The key is the product id, so a later purchase of the same product overwrites the
            // earlier entry.
            persistentDataService.putString(productId, "$encodedPurchase###$encodedSignature")
    }

    private fun persistPurchaseReceipts(list: List<GooglePurchaseReceipt>) {
        logger.info { "persistPurchaseReceipts: $list" }
        for (purchaseReceipt in list) {
            persistPurchase(purchaseReceipt)
        }
        // The whole list is serialized with the @Expose-only Gson and replaces any previously
        // stored list under the fixed key.
        val serializedList = gson.toJson(list)
        persistentDataService.putString("GOOGLE_BILLING_PURCHASE_RECEIPTS", serializedList)
    }

    private fun restorePurchaseReceipts(): List<PurchaseReceipt> {
        val encodedList = persistentDataService.getString("GOOGLE_BILLING_PURCHASE_RECEIPTS", "[]")
        // ReceiptListType.getListType supplies the generic list type that Gson needs to
        // deserialize into List<PurchaseReceipt>.
        return gson.fromJson<List<PurchaseReceipt>>(encodedList, ReceiptListType.getListType())
    }
}
