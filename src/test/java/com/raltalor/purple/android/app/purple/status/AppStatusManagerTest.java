package com.raltalor.purple.android.app.purple.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.raltalor.purple.android.app.purple.config.AppConfigProvider;
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** J02: the app status from the server decides OK, update required or access denied, and is kept for offline starts. */
@RunWith(RobolectricTestRunner.class)
public class AppStatusManagerTest {

    private static volatile int status;
    private static volatile String body;

    @BeforeClass
    public static void answerAppStatus() throws Exception {
        LocalServer.start().route("appstatustest/appstatus", (server, exchange, path) ->
                server.send(exchange, status, "application/json", body.getBytes("UTF-8")));
    }

    private static AppStatusManager manager() {
        Application application = RuntimeEnvironment.getApplication();
        AppStatusAPI api = new Retrofit.Builder().baseUrl("http://127.0.0.1:8765/appstatustest/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(AppStatusAPI.class);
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
        return new AppStatusManager(application, channel, new ConnectivityServiceImpl(application),
                new SharedPreferencesDataService(application.getResources(), application.getSharedPreferences("status", 0)), api);
    }

    private static AppGuardResponse check() {
        return manager().checkStatus().blockingFirst();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void okCarriesTheConfigAndForceUpdateCarriesTheStoreUrl() {
        status = 200;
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
        offline();
        assertEquals(AppGuardResponseCode.OFFLINE, check().getCode());
    }
}
