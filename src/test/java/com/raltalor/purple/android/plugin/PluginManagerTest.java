package com.raltalor.purple.android.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.cmp.DefaultConsentManagementPlatform;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;
import com.raltalor.purple.android.plugin.firebase.crashlytics.FirebaseCrashlyticsPlugin;
import com.raltalor.purple.android.plugin.firebase.inappmessaging.FirebaseInAppMessagingPlugin;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J32: the plugins that the manifest meta-data names register through PluginManager, gated by consent. */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    @SuppressWarnings("unchecked")
    private static <T> T none(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
    }

    @Test
    public void firebasePluginsRegisterAndFollowConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("purple").build());
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString(FirebaseCrashlyticsPlugin.class.getName(), PurplePlugin.class.getName());
        metaData.putString(FirebaseInAppMessagingPlugin.class.getName(), PurplePlugin.class.getName());
        PurpleSettingsManager settings = new PurpleSettingsManager(app,
                new SharedPreferencesDataService(app.getResources(), app.getSharedPreferences("app_settings", 0)));
        ConsentManagementPlatform consent = new DefaultConsentManagementPlatform(app, settings);

        PluginManager plugins = new PluginManager(app, () -> consent, () -> none(AppInitializer.class),
                () -> none(AppSettings.class), () -> none(ViewStateSource.class));

        assertEquals(1, plugins.getPlugins(FirebaseCrashlyticsPlugin.class).size());
        assertEquals(1, plugins.getPlugins(FirebaseInAppMessagingPlugin.class).size());
        // Consent is granted by default: in-app messages may collect data. Crashlytics is switched
        // off in this app's configuration (reporting), whatever the consent.
        assertTrue(FirebaseInAppMessaging.getInstance().isAutomaticDataCollectionEnabled());
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());

        settings.setBoolean(app.getString(R.string.pref_tracking_enabled), false);
        // The plugins collect consent changes on a background dispatcher: wait in real time (the
        // paused looper's clock does not move) and let the main looper run meanwhile.
        long end = System.nanoTime() + 5_000_000_000L;
        while (FirebaseInAppMessaging.getInstance().isAutomaticDataCollectionEnabled() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(FirebaseInAppMessaging.getInstance().isAutomaticDataCollectionEnabled());
    }
}
