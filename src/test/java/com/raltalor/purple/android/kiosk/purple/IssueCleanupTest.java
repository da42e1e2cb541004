/*
 * Runs the kiosk app end to end against the local server, which is started once for the class. The
 * first test turns the issue clean-up on with a limit of one, downloads weekly-1, then opens and
 * closes it in the reader. It redeems a subscription code so the paid weekly-2 can download, then
 * waits until weekly-1's package record and files are gone while weekly-2 stays. The second test
 * adds the clean-up info dialog directly and checks that a back press leaves it showing.
 */
package com.raltalor.purple.android.kiosk.purple;

import static com.raltalor.purple.android.app.purple.Await.await;
import static com.raltalor.purple.android.app.purple.settings.StorageManagementTest.download;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.PurpleApplication;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.app.purple.settings.SettingsPreferenceDataStore;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.content.manager.database.ContentFilesKt;
import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.database.Storage;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;

import java.io.File;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The automatic issue clean-up. With the kiosk allowing it (kiosk_autodelete_issues_enabled) and the user's
 * setting on, keeping one issue, the installed issue read least recently goes (files and package record) once another
 * one is installed, also one that was opened in the reader and closed.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueCleanupTest {

    /**
     * Runs once before any test in the class, because the kiosk launch and the downloads both talk
     * to this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    @Test
    public void theCleanUpKeepsTheConfiguredNumberOfLastReadIssues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();
        ContentManager contentManager = AndroidContentManager.getOrCreate(app);
        // The user turns the clean-up on and keeps one issue, as the settings' preferences write it.
        SettingsPreferenceDataStore settings = new SettingsPreferenceDataStore(new PurpleSettingsManager(app,
                new SharedPreferencesDataService(app.getResources(), app.getSharedPreferences("app_settings", 0))));
        // Both values go through PurpleSettingsManager into the "app_settings" shared preferences.
        // With a limit of 1, installing a second issue leaves one too many, so exactly one must be
        // removed.
        settings.putBoolean(app.getString(R.string.pref_kiosk_issue_cleanup_enabled), true);
        settings.putInt(app.getString(R.string.pref_kiosk_issue_cleanup_max_issue_count), 1);

        ContentPackage first = download(app, "weekly-1");
        // The first storage in the list is treated as internal storage here; the package paths
        // below are derived from it and from the package version.
        Storage internal = contentManager.getStorages().blockingGet().get(0);
        // The path is captured before the clean-up runs, because once the package record is
        // deleted it can no longer be derived, and the test still has to check that the directory
        // went.
        File firstFiles = ContentFilesKt.getPathForContentPackageVersion(internal, first);
        assertTrue(firstFiles.isDirectory());
        // The user reads it, then closes the reader: it is open no more.
        assertTrue(AppLaunchTest.handle(kiosk, "purple://kiosk/issue/weekly-1/open"));
        // AppLaunchTest.next(kiosk) supplies the intent the kiosk started for the open link;
        // setup() drives the reader through create, start and resume.
        ActivityController<PurplePresenterActivity> reader = Robolectric.buildActivity(PurplePresenterActivity.class, AppLaunchTest.next(kiosk)).setup();
        // The storytelling pager exists only once the issue has been rendered, so the wait proves
        // the reader actually opened weekly-1.
        await("issue shown", () -> reader.get().findViewById(R.id.pager_storytelling_pages) != null);
        // Tearing the reader down leaves weekly-1 read but closed, which makes it eligible for
        // removal when weekly-2 arrives.
        reader.pause().stop().destroy();
        // The paid Weekly 2 downloads once the server's subscription code is redeemed.
        SubscriptionCodeSource codes = (SubscriptionCodeSource) ((PurpleApplication) app).getKioskModule().getBillingClient();
        // subscribe() starts the redemption asynchronously; the await that follows polls until the
        // code list is no longer empty, so the paid download is only tried after that.
        codes.addCodes(Collections.singleton("CODE-1234")).subscribe();
        await("code redeemed", () -> !codes.getCodes().isEmpty());
        ContentPackage second = download(app, "weekly-2");

        // The clean-up runs asynchronously after weekly-2's install, so both checks poll. The
        // record is looked up under the publication-qualified id "weekly/weekly-1", while
        // download() took the bare issue id.
        await("cleaned up", () -> contentManager.getPackage("weekly/weekly-1") == null);
        await("files deleted", () -> !firstFiles.exists());
        // The surviving package must still resolve under its own id, and its files must still be
        // on disk.
        assertEquals(second.getId(), contentManager.getPackage(second.getId()).getId());
        assertTrue(ContentFilesKt.getPathForContentPackageVersion(internal, second).isDirectory());
    }

    @Test
    public void theCleanUpInfoStaysOpenUntilTheUserPicksOneOfItsButtons() throws Exception {
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();
        // The kiosk fragment is looked up by its "kioskFragment" tag; the cast fails if the
        // activity uses another fragment there.
        PurpleKioskFragment fragment = (PurpleKioskFragment) kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment");
        // The info the kiosk shows before an issue's download when the clean-up may start.
        fragment.getChildFragmentManager().beginTransaction()
                .add(IssueCleanupInfoDialogFragment.Companion.newInstance("weekly-1"), "IssueCleanupDialog").commitNow();
        // commitNow adds the fragment synchronously, so its dialog already exists here;
        // requireDialog throws if it does not.
        Dialog dialog = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("IssueCleanupDialog")).requireDialog();

        // Back leaves it open: only its buttons answer it (and open the issue).
        dialog.onBackPressed();
        // Idling the main looper lets any dismissal the back press posted run before the checks.
        // Otherwise the dialog could look open only because that work had not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // The fragment must also stay attached, not just its window.
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("IssueCleanupDialog"));
    }
}
