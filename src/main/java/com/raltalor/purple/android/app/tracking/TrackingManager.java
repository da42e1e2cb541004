package com.raltalor.purple.android.app.tracking;

import android.content.Intent;
import android.net.Uri;

import com.raltalor.purple.android.app.tracking.core.PageTracker;
import com.raltalor.purple.android.app.tracking.event.EventTracker;
import com.raltalor.purple.android.app.tracking.screen.ScreenTracker;

import java.util.List;

/**
 * Interface definition for tracking modules.
 */
public interface TrackingManager {

    // Integrations

    /**
     * Enables or disables a {@link TrackingIntegration} during runtime
     *
     * @param configKey       the key of the tracking integration
     * @param integrationFlag true if tracking should be enabled, false otherwise
     */
    void setEnabled(String configKey, boolean integrationFlag);

    // Tracking

    /**
     * Tracks an event related to an action.
     *
     * @param trackable the tracking event details
     */
    void trackAction(PageTracker trackable);

    /**
     * Tracks the view of a screen.
     *
     * @param trackable the tracking screen details
     */
    void trackView(ScreenTracker trackable);

    /**
     * Tracks a purchase.
     *
     * @param trackable the tracking purchase event details
     */
    void trackPurchase(EventTracker trackable);

    /**
     * Returns the list of registered tracking integrations.
     *
     * @return the list of tracking integrations
     */
    List<TrackingIntegration> getIntegrations();

    /**
     * Returns whether tracking is enabled
     *
     * @return true if tracking is enabled, false otherwise
     */
    boolean isTrackingEnabled();

    // Other

    void handleDeepLink(Uri deepLink);

    /**
     * Receives the install-referrer broadcast Intent so it can be passed on to the integrations.
     */
    void handleInstallReferrer(Intent intent);
}
