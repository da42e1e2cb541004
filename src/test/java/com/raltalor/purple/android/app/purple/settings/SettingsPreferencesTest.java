/*
 * SettingsActivity is opened through its companion createIntent, and SettingsFragment is taken
 * from container_settings. The test checks which preferences exist or are visible, then taps the
 * tracking switch. A brand-new PurpleSettingsManager over the "app_settings" preferences reads the
 * value back, so the tap must have been written to that file, not only held by the screen.
 * settingsScreen is public and static so other tests can open the same screen.
 */
package com.raltalor.purple.android.app.purple.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.preference.SwitchPreferenceCompat;

import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the settings screen's preferences write through their data store (tracking opt-out; the issue clean-up
 * count: IssueCleanupTest) persists in the "app_settings" preferences and is read back by a new settings manager.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private PurpleSettingsManager settings() {
        // Every call builds a fresh manager, so nothing cached by an earlier one can answer.
        return new PurpleSettingsManager(app, new SharedPreferencesDataService(app.getResources(), app.getSharedPreferences("app_settings", 0)));
    }

    /** The started app's settings screen, where the user allows or refuses tracking. */
    public static SettingsFragment settingsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.Companion.createIntent(app)).setup().get();
        // Idling lets the fragment transaction commit before container_settings is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_settings);
    }

    @Test
    public void theSettingsScreenShowsTrackingAndStorageAndATapPersists() throws Exception {
        // The local server and the kiosk start first, so the settings screen opens in a running
        // app.
        localserver.LocalServer.start();
        AppLaunchTest.startKiosk();
        SettingsFragment fragment = settingsScreen();
        // The clean-up preference only has to exist, while the default storage preference must
        // also be visible.
        assertNotNull(fragment.findPreference(app.getString(StringResources.pref_kiosk_issue_cleanup_enabled)));
        assertTrue(fragment.findPreference(app.getString(StringResources.pref_settings_default_storage)).isVisible());
        SwitchPreferenceCompat tracking = fragment.findPreference(app.getString(StringResources.pref_tracking_enabled));
        assertTrue(tracking.isChecked());

        // The click flips the switch and writes through the data store. FALSE is expected rather
        // than null, and null would mean nothing was written.
        tracking.performClick();
        assertEquals(Boolean.FALSE, settings().getNullableBoolean(app.getString(StringResources.pref_tracking_enabled)));
    }
}
