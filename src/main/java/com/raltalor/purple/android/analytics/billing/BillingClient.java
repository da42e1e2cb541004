package com.raltalor.purple.android.analytics.billing;

import android.app.Activity;
import android.content.Intent;

import com.raltalor.purple.android.kiosk.purple.billing.FailureReason;
import com.raltalor.purple.android.kiosk.purple.billing.PriceInfo;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.Listable;
import com.raltalor.purple.android.kiosk.purple.model.network.Receipt;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Billing operations and listener registration; purchases report results through BillingListener
 * callbacks.
 */
public interface BillingClient {

    /**
     * Constructs a payload for an in-app purchase
     *
     * @param productId the product id
     * @param userId    the user id
     * @return the payload
     */
    String buildPayload(String productId, String userId);

    /**
     * Returns one of the BillingState singletons describing the outcome.
     */
    BillingState buildPurchase(Listable issue);

    BillingState createPurchase(String productId, String signature, String payload);

    /**
     * Called when the activity has finished.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Must run before purchase flows or SKU queries; listeners hear onConnected or onDisconnected.
     */
    void startConnection();

    /**
     * Start the purchase process for the given product id
     *
     * @param activity  the activity
     * @param productId the product to purchase
     */
    void launchPurchaseFlow(Activity activity, String productId);

    /**
     * Start the subscription process for the given product id
     *
     * @param activity
     * @param productId
     */
    void launchSubscriptionFlow(Activity activity, String productId);

    /**
     * Indicates if the given issue is purchased
     *
     * @param issue
     * @return true if purchased or false otherwise
     */
    boolean isPurchased(Listable issue);

    /**
     * Answers from the client's current knowledge of subscriptions for the product id.
     */
    boolean isSubscribed(String productId);

    /**
     * Returns the price info object for the given product
     */
    PriceInfo getSkuDetails(String productId);

    /**
     * Single-product query; a maybe-style stream that may complete empty.
     */
    Maybe<PriceInfo> querySku(String productId);

    /**
     * Queries the PriceInfo objects for a list of products
     *
     * @param productIds - a list of product IDs
     * @return a Map containing product ID mapped to PriceInfo objects
     */
    Single<Map<String, PriceInfo>> querySkuDetails(List<String> productIds);


    /**
     * Listeners added here receive the BillingListener callbacks until removeListener is called.
     */
    void addListener(BillingListener listener);

    void addSubscriptionListener(BillingListener listener);

    void removeListener(BillingListener listener);


    /**
     * disconnect ends the connection; destroy is the final teardown.
     */
    void disconnect();

    void destroy();

    /**
     * Returns true if the user has purchased the given issue
     *
     * @return true if purchased or false otherwise
     */
    boolean hasPurchase(Issue issue);

    /**
     * Callbacks for connection, purchase and restore events.
     */
    interface BillingListener {

        void onPurchaseCompleted();

        void onConnected();

        void onPurchaseSuccess(String productId, Receipt purchasedReceipt);

        void onDisconnected();

        void onRestoreStarted();

        void onRestoreCompleted();

        void onPurchaseStarted();

        void onPurchaseCancelled();

        void onPurchaseFailed(String productId, FailureReason reason);

        void onError();

        /**
         * Empty default bodies for the optional callbacks; onPurchaseSuccess and onError have none
         * and must be implemented.
         */
        final class BillingListenerDefaults {
            public static void onConnected(BillingListener billingListener) {
            }

            public static void onDisconnected(BillingListener billingListener) {
            }

            public static void onPurchaseStarted(BillingListener billingListener) {
            }

            public static void onPurchaseCancelled(BillingListener billingListener) {
            }

            /**
             * Even the default rejects null product id and reason.
             */
            public static void onPurchaseFailed(BillingListener billingListener, String productId, FailureReason reason) {
                Intrinsics.checkNotNullParameter(productId, "productId");
                Intrinsics.checkNotNullParameter(reason, "reason");
            }

            public static void onPurchaseCompleted(BillingListener billingListener) {
            }

            public static void onRestoreStarted(BillingListener billingListener) {
            }

            public static void onRestoreCompleted(BillingListener billingListener) {
            }
        }
    }
}
