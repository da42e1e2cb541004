/*
 * Launches the kiosk through AppLaunchTest against the local server, started once for the class,
 * and drives it only through visible views and dialogs. Two system properties, "localserver.kiosk"
 * and "localserver.packages", switch what the server answers. Each is set just before the step
 * that needs it and cleared in a finally block, so a failing test does not leave the server
 * misbehaving for later tests. The helpers at the end walk the view tree depth-first to collect
 * the visible texts or to find the first shown view with a given id or exact text.
 */
package com.raltalor.purple.android.kiosk.purple;

import static com.raltalor.purple.android.app.purple.Await.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.ContentState;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.migration.SharedPreferencesDataService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the app's start: the kiosk's catalog sync (WorkManager, KioskUpdater) loads the local
 * server's kiosk and PurpleKioskFragment lists its issues; a failed load shows the load-failed dialog; a link to an
 * issue that neither holds shows the not-found dialog; an issue's
 * control button starts its download (again after a missing package's failed one), which its pause button pauses
 * and its control resumes to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class KioskStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    @Test
    public void theKioskListsTheServersIssues() throws Exception {
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();

        // The list fills in asynchronously after the catalog sync, so the test first waits for one
        // title and then reads all texts once for the remaining checks. Passing the text list as
        // the assertion message shows what was on screen when a check fails.
        await("issues listed", () -> texts(kiosk.getWindow().getDecorView()).contains("Weekly 1"));
        List<String> texts = texts(kiosk.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Weekly 2"));
        assertTrue(texts.toString(), texts.contains("The Weekly"));
    }

    @Test
    public void aFailedLoadShowsTheLoadFailedDialog() throws Exception {
        // Set before startKiosk, so the first catalog load already meets the server's error
        // answer.
        System.setProperty("localserver.kiosk", "error");
        try {
            PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();
            PurpleKioskFragment fragment = (PurpleKioskFragment) kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment");

            await("load-failed dialog", () -> fragment.getChildFragmentManager().findFragmentByTag(KioskLoadFailedDialog.TAG) != null);
        } finally {
            System.clearProperty("localserver.kiosk");
        }
    }

    @Test
    public void anUnknownIssuesLinkEndsInTheNotFoundDialog() throws Exception {
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();
        // Waiting for the list means the kiosk's own catalog is loaded, so the link is looked up
        // against a real catalog.
        await("issues listed", () -> texts(kiosk.getWindow().getDecorView()).contains("Weekly 1"));

        // Neither the kiosk nor the server holds it: the lookups end empty, and the link ends in the not-found dialog.
        assertTrue(AppLaunchTest.handle(kiosk, "purple://kiosk/issue/nosuch/open"));
        // The title is read from resources rather than written out, so the match follows the app's
        // strings.
        String notFound = kiosk.getString(R.string.dialog_issue_not_found_title);
        // getLatestDialog is checked for null before its window is read, because no dialog may
        // have been shown yet.
        await("not-found dialog", () -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), notFound) != null);
    }

    @Test
    public void theControlButtonDownloadsTheIssueThenOpensItInTheReader() throws Exception {
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();
        // Matching is exact text with isShown, so a hidden "Download" view elsewhere in the tree
        // does not count.
        await("Download", () -> find(kiosk.getWindow().getDecorView(), "Download") != null);

        ContentManager contentManager = AndroidContentManager.getOrCreate(kiosk.getApplication());
        // The server lacks the package (404): the download fails, and the tile offers it again.
        System.setProperty("localserver.packages", "missing");
        try {
            find(kiosk.getWindow().getDecorView(), "Download").performClick();
            // The bundle is identified by package id "weekly/weekly-1" and version 1; the
            // IndexingFailed state is how this failed download shows up in the content manager.
            await("download failed", () -> contentManager.getBundleState("weekly/weekly-1", 1) instanceof ContentState.IndexingFailed);
        } finally {
            System.clearProperty("localserver.packages");
        }
        // Once the server has the package, a new tap downloads it.
        await("Download again", () -> find(kiosk.getWindow().getDecorView(), "Download") != null);
        // The property is already cleared here, so this second tap downloads against the normal
        // server.
        find(kiosk.getWindow().getDecorView(), "Download").performClick();
        // The tile's pause button pauses the queued download; its control then resumes it.
        await("pause button", () -> find(kiosk.getWindow().getDecorView(), R.id.btn_pause_download) != null);
        // The pause button is found by id because it has no text to match.
        find(kiosk.getWindow().getDecorView(), R.id.btn_pause_download).performClick();
        await("Resume", () -> find(kiosk.getWindow().getDecorView(), "Resume") != null);
        find(kiosk.getWindow().getDecorView(), "Resume").performClick();

        // The tile follows the issue's download (KioskIssueInfoViewController) to its end: its control now opens the issue.
        await("downloaded", () -> contentManager.getBundleState("weekly/weekly-1", 1) instanceof ContentState.Completed);
        await("Open", () -> find(kiosk.getWindow().getDecorView(), "Open") != null);
        find(kiosk.getWindow().getDecorView(), "Open").performClick();
        // peekNextStartedActivity reads the pending start intent without consuming it, which is
        // why it can be read again in the assertion.
        await("reader started", () -> shadowOf(kiosk).peekNextStartedActivity() != null);
        assertTrue(shadowOf(kiosk).peekNextStartedActivity().toString(), shadowOf(kiosk).peekNextStartedActivity().getComponent().getClassName().endsWith("PurplePresenterActivity"));
    }

    @Test
    public void theMissingStorageWarningIsNotShownAgainOnceClosed() throws Exception {
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();
        PurpleKioskFragment fragment = (PurpleKioskFragment) kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment");
        // A separate PurpleSettingsManager over the same "app_settings" preferences lets the test
        // read the flag the dialog writes.
        PurpleSettingsManager settings = new PurpleSettingsManager(kiosk.getApplication(), new SharedPreferencesDataService(
                kiosk.getResources(), kiosk.getApplication().getSharedPreferences("app_settings", 0)));
        // Precondition: the flag must start unset, or the final check would prove nothing.
        assertFalse(settings.getBooleanById(R.string.pref_storage_missing_path_warning_shown, false));
        // The warning the kiosk shows when the default storage is gone; the user closes it with OK.
        fragment.getChildFragmentManager().beginTransaction()
                .add(DefaultStorageMissingDialog.COMPANION.newInstance(), DefaultStorageMissingDialog.TAG).commitNow();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(DefaultStorageMissingDialog.TAG)).requireDialog();
        // BUTTON_POSITIVE is the dialog's OK button; clicking it runs the dialog's own handler.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work the click posted, such as writing the flag, finish
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The kiosk shows it only while this is unset (PurpleKioskFragment.checkDefaultStorage).
        assertTrue(settings.getBooleanById(R.string.pref_storage_missing_path_warning_shown, false));
    }

    /**
     * Collects text from every TextView whose isShown is true, in depth-first order. isShown also
     * checks the ancestors, so text under a hidden parent is visited but left out.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Pre-order depth-first search that returns the first match, testing the view itself before
     * its children; null means nothing matched. The ViewGroup check sits in the loop condition, so
     * a leaf view ends the loop at once.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of that id that shows in the tree. */
    public static View find(View view, int id) {
        // Requires the view to be shown, so a matching id in a hidden part of the layout is
        // skipped.
        return find(view, found -> found.getId() == id && found.isShown());
    }

    /** The text view that shows that text in the tree. */
    public static View find(View view, String text) {
        // contentEquals compares the string with the displayed CharSequence, styled text included.
        // The match is exact and case-sensitive, so "Download" does not match "Downloads".
        return find(view, found -> found instanceof TextView && found.isShown() && text.contentEquals(((TextView) found).getText()));
    }
}
