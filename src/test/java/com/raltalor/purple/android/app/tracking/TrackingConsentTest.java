/*
 * Checks that tracking events and screens reach Firebase Analytics only while consent or the
 * tracking setting allows it. The first test drives the Firebase tracking service directly. It
 * switches consent with onConsentUpdated between calls to trackAction and compares the analytics
 * logged-events list after each call. The second test starts the kiosk, sends a share action URL,
 * and then turns tracking off through the settings screen. Both tests read the FirebaseAnalytics
 * instance of the same application, so they compare against a snapshot of the events already
 * logged, not against an empty list.
 */
package com.raltalor.purple.android.app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.raltalor.purple.android.app.consent.ConsentStatus;
import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.Await;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.settings.SettingsPreferencesTest;
import com.raltalor.purple.android.app.tracking.core.PageTracker;
import com.raltalor.purple.android.app.tracking.firebaseanalytics.FirebaseAnalyticsTrackingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The started app's screens and events reach Firebase Analytics through the default tracking config, only while consent allows it. */
@RunWith(RobolectricTestRunner.class)
public class TrackingConsentTest {

    /**
     * Builds an event whose key is always ISSUE_OPENED and whose only optional parameter,
     * ISSUE_NAME, carries the given name for the config's action template to fill in.
     */
    private static PageTracker event(String name) {
        return new PageTracker() {
            @Override
            public String getKey() {
                return "ISSUE_OPENED";
            }

            @Override
            public Map<String, String> getOptionalParameters() {
                return Collections.singletonMap("ISSUE_NAME", name);
            }
        };
    }

    @Test
    public void eventsAreSentOnlyWhileConsentIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAnalyticsTrackingService service =
                new FirebaseAnalyticsTrackingService(new TrackingInitializer(app, null, null, null, null, null));
        // The action template names the logged event, and {{ISSUE_NAME}} is replaced from the
        // event's optional parameters.
        EventConfig config = new Gson().fromJson("{\"templates\":{\"action\":\"open {{ISSUE_NAME}}\"}}", EventConfig.class);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);

        // What an earlier test's app logged stays in the stand-in.
        List<String> logged = new ArrayList<>(analytics.getLoggedEvents());
        // No consent update has reached the service yet, and the test expects this call to log
        // nothing.
        service.trackAction(event("Spring"), config);
        assertEquals(logged, analytics.getLoggedEvents());

        service.onConsentUpdated(ConsentStatus.GRANTED);
        // Traced: the template gives "open Summer 2024!", which is logged as open_Summer_2024,
        // with the spaces turned into underscores and the exclamation mark dropped.
        service.trackAction(event("Summer 2024!"), config);
        // The template is filled in, then cut to a valid Firebase event name.
        logged.add("open_Summer_2024");
        assertEquals(logged, analytics.getLoggedEvents());

        // Withdrawing consent stops logging again, so the list must still equal the one taken
        // after the granted event.
        service.onConsentUpdated(ConsentStatus.NOT_GRANTED);
        service.trackAction(event("Autumn"), config);
        assertEquals(logged, analytics.getLoggedEvents());
    }

    @Test
    public void theStartedAppTracksScreensAndEventsOnlyWhileTrackingIsAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        localserver.LocalServer.start();
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();
        // Screen tracking happens after launch rather than at once, so the test polls until the
        // current screen name starts with kiosk before taking its snapshot.
        Await.await("the kiosk's screen is tracked", () -> String.valueOf(analytics.getCurrentScreenName()).startsWith("kiosk"));
        List<String> before = new ArrayList<>(analytics.getLoggedEvents());
        // handle returns true when the kiosk accepts the action URL, and the share must then
        // append app_shared as the newest event.
        assertTrue(AppLaunchTest.handle(kiosk, "purple://app/share_app_or_issue"));
        Await.await("the share is tracked", () -> analytics.getLoggedEvents().size() > before.size());
        assertEquals("app_shared", analytics.getLoggedEvents().get(analytics.getLoggedEvents().size() - 1));

        // Clicking the tracking preference flips it; the following wait on
        // isAnalyticsCollectionEnabled ensures the switch has reached Firebase before the next
        // snapshot is taken.
        SettingsPreferencesTest.settingsScreen().findPreference(app.getString(StringResources.pref_tracking_enabled)).performClick();
        Await.await("tracking is switched off", () -> !analytics.isAnalyticsCollectionEnabled());
        List<String> refused = new ArrayList<>(analytics.getLoggedEvents());
        assertTrue(AppLaunchTest.handle(kiosk, "purple://app/share_app_or_issue"));
        // Compared at once, without waiting: a share handled while tracking is off must not add
        // any event.
        assertEquals(refused, analytics.getLoggedEvents());
    }
}
