/*
 * Tests the default consent platform, which follows the app's tracking setting, and the opening of
 * the privacy manager from an action URL. The first test builds the platform through the loader,
 * using a settings manager over the app_settings shared preferences. It reads the platform's
 * state, flips the tracking preference and waits for a change event. Kotlin flows are turned into
 * RxJava observables on the unconfined dispatcher so the test thread can read them blockingly. The
 * local server is started once for the class, before any kiosk launches.
 */
package com.raltalor.purple.android.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.raltalor.purple.android.app.consent.ConsentDefaults;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.consent.ConsentState;
import com.raltalor.purple.android.app.consent.ConsentStatus;
import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;

import io.reactivex.observers.TestObserver;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.rx2.RxConvertKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent platform; the consent screen; refusing changes the consent; the privacy manager by its action URL. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    @Test
    public void consentFollowsTheTrackingSettingAndReportsChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PurpleSettingsManager settings = new PurpleSettingsManager(app,
                new SharedPreferencesDataService(app.getResources(), app.getSharedPreferences("app_settings", 0)));
        // The loader chooses the platform, and here it must produce
        // DefaultConsentManagementPlatform.
        ConsentManagementPlatform platform = new ConsentManagementPlatformLoader(app, settings).createConsentManagementPlatform();

        assertTrue(platform instanceof DefaultConsentManagementPlatform);
        // The consent screen of the default platform is dismissed at once.
        assertEquals(ConsentState.Dismiss.INSTANCE,
                RxConvertKt.asObservable(platform.showConsentScreen(), Dispatchers.getUnconfined()).blockingFirst());
        // Tracking is on until the user turns it off, so consent starts granted.
        assertEquals(ConsentStatus.GRANTED, platform.getConsentStatus("google_firebase"));
        // The vendor grant for google_firebase follows the same status.
        assertTrue(platform.getConsentInfo("google_firebase").getVendorGrant());

        // The observer subscribes before the setting changes, so the change that follows is the
        // first value it sees.
        TestObserver<ConsentDefaults> changes =
                RxConvertKt.asObservable(platform.consentChanges(), Dispatchers.getUnconfined()).test();
        // Writing false under the tracking preference key withdraws consent.
        settings.setBoolean(app.getString(com.raltalor.purple.android.app.purple.R.string.pref_tracking_enabled), false);

        // The change arrives as the ConsentDefaults singleton rather than as the new status, so
        // the status is read back from the platform afterwards.
        changes.awaitCount(1);
        changes.assertValue(ConsentDefaults.INSTANCE);
        assertEquals(ConsentStatus.NOT_GRANTED, platform.getConsentStatus("google_firebase"));
        assertFalse(platform.getConsentInfo("google_firebase").getVendorGrant());
    }

    @Test
    public void thePrivacyManagerOpensByItsActionUrl() throws Exception {
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();

        // handle returns true when the kiosk accepts the URL; the dialog is added by work posted
        // to the main looper, which is idled before the lookup.
        assertTrue(AppLaunchTest.handle(kiosk, "purple://app/consent/privacy_manager/open"));
        shadowOf(Looper.getMainLooper()).idle();
        // The kiosk fragment shows it as a dialog, tagged with its class name.
        PrivacyManagerDialogFragment privacyManager = (PrivacyManagerDialogFragment) kiosk.getSupportFragmentManager()
                .findFragmentByTag("kioskFragment").getChildFragmentManager().findFragmentByTag("PrivacyManagerDialogFragment");
        assertTrue(privacyManager != null && privacyManager.isAdded());
        // The dialog holds the same kind of platform as the one the loader builds.
        assertTrue(privacyManager.consentManagementPlatform instanceof DefaultConsentManagementPlatform);
    }
}
