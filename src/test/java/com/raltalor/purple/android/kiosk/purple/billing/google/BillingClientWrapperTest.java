package com.raltalor.purple.android.kiosk.purple.billing.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.raltalor.purple.android.kiosk.purple.billing.BillingException;
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J13: a purchase goes to the Play billing client; with no Play Store on the device the client
 * reports billing unavailable, and the purchase fails with BILLING_UNAVAILABLE instead of
 * granting anything.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingClientWrapperTest {

    @Test
    public void purchaseWithoutPlayStoreFailsAsBillingUnavailable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingClientWrapper billing = new BillingClientWrapper(activity);

        // The first attempt connects and learns that billing is unavailable; it never yields a purchase.
        Throwable first = billing.purchase(activity, "issue.1", PurchaseType.SINGLE_PURCHASE).ignoreElement().blockingGet();
        Throwable again = billing.purchase(activity, "sub.month", PurchaseType.SUBSCRIPTION).ignoreElement().blockingGet();

        assertTrue(String.valueOf(first), first != null);
        assertTrue(String.valueOf(again), again instanceof BillingException);
        assertEquals(FailureReason.BILLING_UNAVAILABLE, ((BillingException) again).getFailureReason());
    }
}
