package com.raltalor.purple.android.analytics;

import com.raltalor.purple.android.analytics.events.purchase.PurchaseEvent;
import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;
import com.raltalor.purple.android.analytics.events.view.ViewEvent;

import kotlin.z.d.Intrinsics;

/**
 * Every method accepts its event and drops it; the only work done is the null check on the
 * argument.
 */
public final class NoOpTracker implements IssueListener {

    @Override
    public void onIssueChanged(String key, boolean isDeleted) {
        // Throws on a null key even though the value is never used.
        Intrinsics.e(key, "key");
    }

    @Override
    public void trackEvent(TrackingEvent trackingEvent) {
        Intrinsics.e(trackingEvent, "trackingEvent");
    }

    @Override
    public void trackView(ViewEvent viewEvent) {
        Intrinsics.e(viewEvent, "viewEvent");
    }

    @Override
    public void trackPurchase(PurchaseEvent purchaseEvent) {
        Intrinsics.e(purchaseEvent, "purchaseEvent");
    }
}
