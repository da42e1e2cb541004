package com.raltalor.purple.android.kiosk.purple.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/**
 * Interface for billing services.
 */
public interface BillingService {

    /**
     * Initialize the billing service.
     *
     * @param context          {@link Context}
     * @param purchaseListener {@link PurchaseListener} for callbacks
     */
    void initialize(Context context, PurchaseListener purchaseListener);

    /**
     * Dispose the billing service.
     */
    void dispose();

    /**
     * Handle the result of a purchase
     *
     * @param requestCode requestCode of the callback
     * @param resultCode  resultCode of the callback
     * @param data        data of the callback
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Launch a activity for handling the purchase
     *
     * @param activity      {@link Activity}
     * @param productId     id of product that should be purchased
     */
    void launchPurchaseFlow(final Activity activity, final String productId);

    /**
     * Launch a activity for handling the subscription
     *
     * @param activity      {@link Activity}
     * @param productId     id of product that should be subscribed
     */
    void launchSubscriptionFlow(final Activity activity, final String productId);

    /**
     * Query all purchases for this user
     *
     * @return a {@link List} of {@link PurchaseReceipt}
     */
    Single<List<PurchaseReceipt>> getPurchases();

    /**
     * Queries all product details, including price for each id in {@code productIds}.
     *
     * @param productIds {@link List} of ids
     * @return a {@link Map} from product id to {@link PriceInfo}
     */
    Single<Map<String, PriceInfo>> querySkuDetails(List<String> productIds);

    /**
     * Acquire account id associated with the user
     *
     * @return account id
     */
    String getAccountId();

    /**
     * {@link Map}&lt;{@link String}, {@link String}&gt; which contains the sku titles for the
     * given product id
     */
    Map<String, String> getSkuTitles(String productId);

    /**
     * Listener to communicate a purchase result asynchronously.
     */
    interface PurchaseListener {

        /**
         * Called when a purchase succeeded.
         *
         * @param purchase {@link PurchaseInfo}
         */
        void onPurchaseSucceeded(PurchaseInfo purchase);

        /**
         * Called when a purchase failed.
         *
         * @param productId     product id associated with the purchase
         * @param failureReason {@link FailureReason}
         */
        void onPurchaseFailed(String productId, FailureReason failureReason);

    }
}
