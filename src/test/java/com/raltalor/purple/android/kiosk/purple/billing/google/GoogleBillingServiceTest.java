/*
 * Initialises GoogleBillingService on a plain Robolectric activity with a listener that records
 * the failure and releases a latch. It then launches a subscription flow for "issue.1" and waits
 * up to 20 seconds. Either callback releases the latch, so a success would pass the wait but fail
 * the product and reason checks that follow.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.raltalor.purple.android.kiosk.purple.billing.BillingService;
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Buying goes through the Play billing client (billingclient 4.0.0); with no Play Store on
 * the device it answers billing unavailable, so the purchase fails with BILLING_UNAVAILABLE and no
 * receipt is stored for the product.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingServiceTest {

    /**
     * Count 1: the first callback to arrive releases the waiting test thread.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Written on the billing callback's thread and read by the test after await; countDown
     * followed by a successful await makes these writes visible to the reader.
     */
    private String failedProduct;
    private FailureReason failure;

    @Test
    public void purchaseWithoutPlayStoreFailsAsBillingUnavailable() throws Exception {
        // setup() takes the activity to the resumed state so it can host the billing flow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleBillingService billing = new GoogleBillingService();
        billing.initialize(activity, new BillingService.PurchaseListener() {
            @Override
            public void onPurchaseSucceeded(PurchaseInfo purchase) {
                done.countDown();
            }

            @Override
            public void onPurchaseFailed(String productId, FailureReason failureReason) {
                failedProduct = productId;
                failure = failureReason;
                done.countDown();
            }
        });

        billing.launchSubscriptionFlow(activity, "issue.1");

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("issue.1", failedProduct);
        assertEquals(FailureReason.BILLING_UNAVAILABLE, failure);
        // No titles for "issue.1" are expected after the failed purchase.
        assertTrue(billing.getSkuTitles("issue.1").isEmpty());
    }
}
