/*
 * Receives purchase, view and generic tracking events, plus a notice with a boolean when an issue
 * changes; ApplicationComponents hands one out through getIssueListener.
 */
package com.raltalor.purple.android.analytics;

import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;
import com.raltalor.purple.android.analytics.events.view.ViewEvent;
import com.raltalor.purple.android.analytics.events.purchase.PurchaseEvent;

public interface IssueListener {
    void trackPurchase(PurchaseEvent purchaseEvent);

    void trackView(ViewEvent viewEvent);

    void trackEvent(TrackingEvent trackingEvent);

    void onIssueChanged(String issueId, boolean value);
}
