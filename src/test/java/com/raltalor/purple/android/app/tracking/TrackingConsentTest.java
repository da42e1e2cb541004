package com.raltalor.purple.android.app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.raltalor.purple.android.app.consent.ConsentStatus;
import com.raltalor.purple.android.app.tracking.core.PageTracker;
import com.raltalor.purple.android.app.tracking.firebaseanalytics.FirebaseAnalyticsTrackingService;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J22: an event reaches the tracking service only while consent allows it. */
@RunWith(RobolectricTestRunner.class)
public class TrackingConsentTest {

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
        EventConfig config = new Gson().fromJson("{\"templates\":{\"action\":\"open {{ISSUE_NAME}}\"}}", EventConfig.class);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);

        service.trackAction(event("Spring"), config);
        assertTrue(analytics.getLoggedEvents().isEmpty());

        service.onConsentUpdated(ConsentStatus.GRANTED);
        service.trackAction(event("Summer 2024!"), config);
        // The template is filled in, then cut to a valid Firebase event name.
        assertEquals(Collections.singletonList("open_Summer_2024"), analytics.getLoggedEvents());

        service.onConsentUpdated(ConsentStatus.NOT_GRANTED);
        service.trackAction(event("Autumn"), config);
        assertEquals(1, analytics.getLoggedEvents().size());
    }
}
