/*
 * Forwards issue state changes and tracking, purchase and view events from the IssueListener
 * interface to TrackingManager. Each event becomes exactly one call, with no filtering or
 * transformation.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.events.purchase.PurchaseEvent;
import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;
import com.raltalor.purple.android.analytics.events.view.ViewEvent;
import com.raltalor.purple.android.app.tracking.TrackingManager;

public class KioskTrackerAdapter implements IssueListener {
    private final TrackingManager tracker;

    public KioskTrackerAdapter(final TrackingManager tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onIssueChanged(String publicationId, boolean isEnabled) {
        tracker.setEnabled(publicationId, isEnabled);
    }

    /**
     * Generic tracking events go to trackAction, the only method whose name differs from the
     * listener's.
     */
    @Override
    public void trackEvent(TrackingEvent event) {
        tracker.trackAction(event);
    }

    @Override
    public void trackPurchase(PurchaseEvent event) {
        tracker.trackPurchase(event);
    }

    @Override
    public void trackView(ViewEvent event) {
        tracker.trackView(event);
    }
}
