/*
 * Tests AppStatusManager against a JDK HttpServer on loopback that answers /appstatus with
 * whatever status and body the static fields hold when the request arrives, so each test sets them
 * before calling check. Every check builds a new manager with a Retrofit client for that server, a
 * fixed channel, the app's connectivity service and the shared preferences named "status". A
 * result cached in those preferences therefore carries over between checks within one test.
 * Offline is simulated by clearing the active network, and one test runs the full splash screen
 * against the local server instead.
 */
package com.raltalor.purple.android.app.purple.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.Await;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.config.AppConfigProvider;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app status from the server decides OK, update required or access denied, and is kept for offline starts. */
@RunWith(RobolectricTestRunner.class)
public class AppStatusManagerTest {

    /**
     * Volatile because the server's handler thread reads these fields while the test thread writes
     * them.
     */
    private static volatile int status;
    private static volatile String body;

    private static String baseUrl;

    /** The app status endpoint, answering with the status and body the test sets. */
    @BeforeClass
    public static void answerAppStatus() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/appstatus", exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            // A length of -1 tells HttpServer to send no body; any other length is sent as a fixed
            // Content-Length and then written. So status 500 with body "" goes out with no body.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static AppStatusManager manager() {
        Application application = RuntimeEnvironment.getApplication();
        AppStatusAPI api = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build().create(AppStatusAPI.class);
        // Only the channel name "test-app" is supplied; getAppConfig returns null and test mode is
        // off.
        AppConfigProvider channel = new AppConfigProvider() {
            @Override
            public com.raltalor.purple.android.app.config.AppConfig getAppConfig() {
                return null;
            }

            @Override
            public String getChannelName() {
                return "test-app";
            }

            @Override
            public boolean isTestMode() {
                return false;
            }
        };
        // The app's ConnectivityManager is the same instance offline() changes through its shadow,
        // so a cleared network is seen by every manager built afterwards.
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        return new AppStatusManager(application, channel, new ConnectivityServiceImpl(application, connectivity),
                new SharedPreferencesDataService(application.getResources(), application.getSharedPreferences("status", 0)), api);
    }

    private static AppGuardResponse check() {
        // blockingFirst takes the first response the status stream emits and waits for it.
        return manager().checkStatus().blockingFirst();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity service treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void okCarriesTheConfigAndForceUpdateCarriesTheStoreUrl() {
        status = 200;
        // The body's resourcesLastModified of 7 is read back as 7L from the returned config. A 426
        // with a plain-text body then yields UPDATE_REQUIRED with that body as the update URL.
        body = "{\"appUrl\":\"http://127.0.0.1:8765/\",\"resourcesUrl\":\"http://127.0.0.1:8765/resources.zip\",\"resourcesLastModified\":7}";
        AppGuardResponse ok = check();
        assertEquals(AppGuardResponseCode.OK, ok.getCode());
        assertEquals(7L, ok.getAppConfig().getResourcesLastModified());

        status = 426;
        body = "market://details?id=test";
        AppGuardResponse update = check();
        assertEquals(AppGuardResponseCode.UPDATE_REQUIRED, update.getCode());
        assertEquals("market://details?id=test", update.getUpdateUrl());
    }

    @Test
    public void accessDeniedIsKeptForAnOfflineStartAndAServerErrorWithoutCacheIsUnknown() {
        // Order matters. The 500 comes first, while nothing is cached, and gives UNKNOWN. The 403
        // that follows is kept, so the offline check returns FORBIDDEN instead of OFFLINE.
        status = 500;
        body = "";
        assertEquals(AppGuardResponseCode.UNKNOWN, check().getCode());

        status = 403;
        assertEquals(AppGuardResponseCode.FORBIDDEN, check().getCode());
        offline();
        assertEquals(AppGuardResponseCode.FORBIDDEN, check().getCode());
    }

    @Test
    public void offlineWithNothingCachedIsOffline() {
        // Nothing has been cached in this test, so being offline yields OFFLINE.
        offline();
        assertEquals(AppGuardResponseCode.OFFLINE, check().getCode());
    }

    @Test
    public void accessDeniedAtStartShowsTheAccessDeniedDialog() throws Exception {
        localserver.LocalServer.start();
        // Set only for the splash start and cleared in finally, so the property does not reach
        // tests that run later in the same JVM.
        System.setProperty("localserver.appstatus", "forbidden");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppLaunchTest.route(new Intent(Intent.ACTION_MAIN))).setup().get();
            Await.await("the access denied dialog", () -> splash.getSupportFragmentManager().findFragmentByTag(AccessDeniedDialogFragment.TAG) != null);
        } finally {
            System.clearProperty("localserver.appstatus");
        }
    }

    @Test
    public void theConfigOfAnOkStatusReachesTheConfigListenersWithItsSettingsApplied() {
        status = 200;
        body = "{\"appUrl\":\"http://127.0.0.1:8765/\",\"settings\":{\"kiosk.sort\":\"date\"}}";
        Application application = RuntimeEnvironment.getApplication();
        PurpleSettingsManager settings = new PurpleSettingsManager(application,
                new SharedPreferencesDataService(application.getResources(), application.getSharedPreferences("app_settings", 0)));
        AppConfig config = new AppConfig(application, settings, null);
        List<String> sorts = new ArrayList<>();
        // Each notification reads kiosk.sort. A list of exactly ["date"] shows the listener ran
        // once, after the config's settings had been applied.
        config.addListener(() -> sorts.add(settings.getString("kiosk.sort", null)));

        config.setConfig(check().getAppConfig());

        assertEquals(Collections.singletonList("date"), sorts);
    }
}
