/*
 * A RatingPolicy is built from a SharedPreferencesDataService over the "rating" preferences, an
 * AppConfig and an AppLifecycleTracker. Its two conditions are then met one at a time. The
 * first-start time is written straight into the preferences, while sessions come from real
 * activity lifecycles that the tracker counts. The dialog must be due only once both are met. It
 * must also not be due again on the very next query.
 */
package com.raltalor.purple.android.app.purple.rating;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.lifecycle.AppLifecycleTracker;
import com.raltalor.purple.android.app.purple.metadata.MetadataManagerProvider;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.FragmentActivity;

/** The rating dialog is due once the app has been used on enough days and in enough sessions, and then not again at once. */
@RunWith(RobolectricTestRunner.class)
public class RatingPolicyTest {

    @Test
    public void theDialogIsDueAfterTheInitialDaysAndSessionsAndThenWaitsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesDataService prefs = new SharedPreferencesDataService(app.getResources(), app.getSharedPreferences("rating", 0));
        // The build has rating switched on (R.bool.app_rating_enabled).
        AppConfig config = new AppConfig(app, new PurpleSettingsManager(app, prefs), MetadataManagerProvider.create());
        // The tracker is built over the application, so activities that Robolectric starts there
        // count as sessions.
        AppLifecycleTracker lifecycle = new AppLifecycleTracker(app, null);
        RatingPolicy policy = new RatingPolicy(prefs, config, lifecycle);
        // With fresh preferences, neither condition is met.
        assertFalse(policy.shouldShowRatingDialog());

        // First start eight days ago (R.integer.app_rating_initial_days is 7) ...
        prefs.putLong("RATING_PREF_FIRST_START", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));
        // Eight days is past the seven-day threshold, but the day count alone is not enough.
        assertFalse(policy.shouldShowRatingDialog());
        // ... and more than ten sessions: each time an activity of the app comes to the foreground.
        for (int i = 0; i < 11; i++) {
            // Each activity goes through setup, then stop and destroy; eleven of them is one more
            // than ten.
            Robolectric.buildActivity(FragmentActivity.class).setup().stop().destroy();
        }
        long end = System.currentTimeMillis() + 5000;
        // The loop waits up to 5 seconds, checking every 20 ms, until at least 11 sessions are
        // stored.
        while (prefs.getInt("RATING_PREF_SESSIONS", 0) <= 10 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(policy.shouldShowRatingDialog());
        // Right after a true answer, the policy answers false.
        assertFalse(policy.shouldShowRatingDialog());
    }
}
