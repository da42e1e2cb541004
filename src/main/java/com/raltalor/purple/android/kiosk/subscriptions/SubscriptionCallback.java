package com.raltalor.purple.android.kiosk.subscriptions;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason;
import com.raltalor.purple.android.kiosk.purple.model.network.Receipt;

/**
 * Billing listener whose callbacks are named after what happened. The billing client calls the
 * listener methods; each one hands on to the callbacks below, which do nothing unless a subclass
 * overrides them.
 */
public abstract class SubscriptionCallback implements BillingClient.BillingListener {

    // Entitlement check: granted
    @Override
    public void onPurchaseCancelled() {
        // onSuccess runs before onStateChanged; subclasses that override both see that order.
        onSuccess();
        onStateChanged();
    }

    // Entitlement check: denied
    @Override
    public void onConnected() {
        onCancel();
        onStateUpdated();
    }

    // Entitlement check: forbidden
    @Override
    public void onDisconnected() {
        // onRestore, onStateRefreshed and onEntitlementDeactivated always run in this order.
        onRestore();
        onStateRefreshed();
        onEntitlementDeactivated();
    }

    // Purchased ids were cleared and are read again
    @Override
    public void onRestoreCompleted() {
        // onRestoreCompleted and onPurchaseCompleted both end in onPurchasesRestored, so an
        // override there cannot tell which one fired.
        onPurchasesRestored();
    }

    // The subscription state was rebuilt
    @Override
    public void onPurchaseCompleted() {
        onPurchasesRestored();
    }

    // A subscription code check granted a subscription
    @Override
    public void onRestoreStarted() {
        onSubscriptionCodeActivated();
    }

    // A subscription code check granted nothing
    @Override
    public void onPurchaseStarted() {
        onSubscriptionCodeRemoved();
    }

    // A subscription code check could not be made
    @Override
    public void onError() {
        onSubscriptionCodeError();
    }

    @Override
    public void onPurchaseSuccess(String productId, Receipt purchasedReceipt) {
        // Both overloads get the same productId and receipt, and the two-argument onSuccess runs
        // first.
        onSuccess(productId, purchasedReceipt);
        onPurchaseCompleted(productId, purchasedReceipt);
    }

    @Override
    public void onPurchaseFailed(String productId, FailureReason reason) {
        // onFailure runs before onPurchaseFailure, with the same arguments.
        onFailure(productId, reason);
        onPurchaseFailure(productId, reason);
    }

    public void onSuccess() {
    }

    public void onCancel() {
    }

    public void onRestore() {
    }

    public void onStateUpdated() {
    }

    public void onStateRefreshed() {
    }

    public void onStateChanged() {
    }

    public void onEntitlementDeactivated() {
    }

    public void onPurchasesRestored() {
    }

    public void onSubscriptionCodeActivated() {
    }

    public void onSubscriptionCodeRemoved() {
    }

    public void onSubscriptionCodeError() {
    }

    public void onSuccess(String productId, Receipt receipt) {
    }

    public void onPurchaseCompleted(String productId, Receipt receipt) {
    }

    public void onFailure(String productId, FailureReason reason) {
    }

    public void onPurchaseFailure(String productId, FailureReason reason) {
    }
}
