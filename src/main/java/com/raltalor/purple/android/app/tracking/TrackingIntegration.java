package com.raltalor.purple.android.app.tracking;

import android.content.Intent;
import android.net.Uri;

import com.raltalor.purple.android.app.consent.ConsentStatus;
import com.raltalor.purple.android.app.tracking.core.PageTracker;
import com.raltalor.purple.android.app.tracking.event.EventTracker;
import com.raltalor.purple.android.app.tracking.screen.ScreenTracker;

import de.psdev.licensesdialog.model.Notice;

import java.util.Collection;

/**
 * One tracking backend. The manager passes it the EventConfig that applies to each tracked item,
 * along with the item.
 */
public interface TrackingIntegration {

    /**
     * Returns the configuration key of this tracking integration
     *
     * @return the integration key
     */
    String getConfigKey();

    /**
     * Returns the name of the tracking integration
     *
     * @return the integration name
     */
    String getName();

    /**
     * Returns the tracking vendor id
     *
     * @return the vendor id
     */
    String getVendorId();

    /**
     * Returns the SDK version number
     *
     * @return the SDK version number
     */
    String getVersionInfo();

    /**
     * Tag groups the attribute. This overload and the boolean one let integrations keep the
     * value's type.
     */
    void setAttribute(String tag, String key, String value);

    void setAttribute(String tag, String key, boolean bool);

    void trackAction(PageTracker trackable, EventConfig eventConfig);

    void trackView(ScreenTracker trackable, EventConfig eventConfig);

    void trackPurchase(EventTracker trackable, EventConfig eventConfig);

    Collection<Notice> getOpenSourceNotices();

    /**
     * Called when the user's consent changes. Integrations are expected to adjust their tracking
     * to match.
     */
    void onConsentUpdated(ConsentStatus consentStatus);

    void handleDeepLink(Uri deepLink);

    void handleInstallReferrer(Intent intent);
}
