/*
 * No-op IssueListener: each callback only rejects a null argument through Kotlin's parameter check
 * and otherwise ignores the issue change or event, so it can fill an IssueListener slot without
 * tracking anything.
 */
package com.raltalor.purple.android.analytics;

import com.raltalor.purple.android.analytics.events.purchase.PurchaseEvent;
import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;
import com.raltalor.purple.android.analytics.events.view.ViewEvent;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultIssueListener implements IssueListener {

    @Override
    public void onIssueChanged(String key, boolean isDeleted) {
        Intrinsics.checkNotNullParameter(key, "key");
    }

    @Override
    public void trackEvent(TrackingEvent trackingEvent) {
        Intrinsics.checkNotNullParameter(trackingEvent, "trackingEvent");
    }

    @Override
    public void trackView(ViewEvent viewEvent) {
        Intrinsics.checkNotNullParameter(viewEvent, "viewEvent");
    }

    @Override
    public void trackPurchase(PurchaseEvent purchaseEvent) {
        Intrinsics.checkNotNullParameter(purchaseEvent, "purchaseEvent");
    }
}
