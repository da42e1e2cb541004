/*
 * Assembles KioskRepository by hand and checks that it loads an issue by alias from the local
 * server and stores the kiosk. The pieces are an in-memory Room database, the merge-package
 * repository used as the store, a KioskCatalog over that store, a Retrofit KioskAPI using
 * KioskConverterFactory, a connectivity service and an UnfilteredKioskFilter. setUp rebuilds all
 * of these and starts the local server before every test, so the two tests share no database
 * state.
 */
package com.raltalor.purple.android.kiosk.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.room.Room;

import com.raltalor.purple.android.catalog.db.KioskCatalog;
import com.raltalor.purple.android.catalog.db.KioskDatabase;
import com.raltalor.purple.android.commons.connectivity.ConnectivityServiceImpl;
import com.raltalor.purple.android.commons.network.OfflineException;
import com.raltalor.purple.android.kiosk.purple.api.KioskAPI;
import com.raltalor.purple.android.kiosk.purple.api.KioskConverterFactory;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import localserver.LocalServer;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import retrofit2.Retrofit;

/**
 * The REST load through the app's own classes: KioskRepository asks the local server's kiosk (GET kiosk), reads
 * it through KioskConverterFactory/KioskParser, stores it with the kiosk synchronizer and hands back the issue that
 * was asked for by alias; offline it fails with OfflineException (the kiosk then shows its offline dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class KioskRemoteLoadTest {

    private Application application;
    /**
     * Written with its full package name because the class under test, declared next, has the same
     * simple name KioskRepository.
     */
    private com.raltalor.purple.android.kiosk.purple.merge.KioskRepository store;
    private KioskRepository repository;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        application = RuntimeEnvironment.getApplication();
        // allowMainThreadQueries is needed because the tests block on results from the Robolectric
        // main thread, where Room refuses queries by default.
        KioskDatabase database = Room.inMemoryDatabaseBuilder(application, KioskDatabase.class)
                .allowMainThreadQueries().build();
        store = new com.raltalor.purple.android.kiosk.purple.merge.KioskRepository(database);
        KioskCatalog catalog = new KioskCatalog(store);
        KioskAPI kioskApi = new Retrofit.Builder().baseUrl("http://127.0.0.1:8765/").client(new OkHttpClient())
                .addConverterFactory(new KioskConverterFactory()).build().create(KioskAPI.class);
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same catalog instance is passed in two constructor positions, so both roles read and
        // write one store.
        repository = new KioskRepository(catalog, new ConnectivityServiceImpl(application, connectivityManager), kioskApi,
                new UnfilteredKioskFilter(store), catalog);
    }

    @Test
    public void loadsTheIssueByAliasAndStoresTheKiosk() {
        Issue issue = repository.loadRemoteIssueByAlias("weekly-2").blockingGet();

        assertEquals("weekly-2", issue.getId());
        // The product lookup goes through the store directly, which shows the load also persisted
        // the kiosk and did not just return the issue.
        assertEquals("weekly-2", store.findProduct("weekly-2").blockingGet().getId());
    }

    @Test
    public void offlineTheLoadFailsWithOfflineException() {
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, ConnectivityServiceImpl sees the device as offline before
        // any request is made.
        Shadows.shadowOf(connectivityManager).setActiveNetworkInfo(null);

        // test() subscribes with a TestObserver and awaitDone waits up to 5 seconds for it to end.
        // If no error arrives, errors().get(0) throws IndexOutOfBoundsException instead of failing
        // the assertion.
        Throwable error = repository.loadRemoteIssueByAlias("weekly-2").test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
                .errors().get(0);

        assertTrue(error instanceof OfflineException);
    }
}
