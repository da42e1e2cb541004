/*
 * Starts the kiosk against the local server, checks that a Firebase app exists, and then flips the
 * tracking switch on the settings screen twice. After each step it waits until Crashlytics and
 * In-App Messaging agree on the new consent state. The two predicates read both SDKs' collection
 * flags together, so a wait ends only once both have caught up.
 */
package com.raltalor.purple.android.plugin;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.preference.SwitchPreferenceCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.Await;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.settings.SettingsPreferencesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The started app loads the plugins that its manifest names, and they follow the tracking consent. */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    /**
     * True only when both SDKs collect; a mixed state, where one collects and the other does not,
     * fails both this and notCollecting.
     */
    private static boolean collecting() {
        return FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled()
                && FirebaseInAppMessaging.getInstance().isAutomaticDataCollectionEnabled();
    }

    /**
     * True only when both SDKs have stopped, so this wait cannot pass while one of them still
     * collects.
     */
    private static boolean notCollecting() {
        return !FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled()
                && !FirebaseInAppMessaging.getInstance().isAutomaticDataCollectionEnabled();
    }

    @Test
    public void firebasePluginsLoadAtStartAndFollowConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        localserver.LocalServer.start();
        AppLaunchTest.startKiosk();
        // The plugins set Firebase up from the app's options (google_app_id).
        assertFalse(FirebaseApp.getApps(app).isEmpty());
        // This first wait also sets the precondition for the clicks below: tracking starts out
        // allowed.
        Await.await("Crashlytics and In-App Messaging collect with consent", PluginManagerTest::collecting);

        // The switch is found by its preference key string. performClick flips its checked state,
        // so the first click refuses tracking and the second allows it again.
        SwitchPreferenceCompat tracking = SettingsPreferencesTest.settingsScreen().findPreference(app.getString(StringResources.pref_tracking_enabled));
        tracking.performClick();
        Await.await("both stop once tracking is refused", PluginManagerTest::notCollecting);
        tracking.performClick();
        Await.await("both collect again once it is allowed", PluginManagerTest::collecting);
    }
}
