/*
 * Checks the search screen in two settings. First, KioskSearchFragment is hosted in a plain
 * AppCompatActivity and queried for a phrase with no hits, including after the user leaves and
 * returns while it is loading. Then, in the started kiosk from AppLaunchTest, a page hit is tapped
 * and the dialog it opens is checked. The server is started once for the class. Because results
 * arrive asynchronously, every step polls: either by idling the main looper in a bounded loop or
 * through await, before it reads views.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import static com.raltalor.purple.android.app.purple.Await.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.app.ActionBarHost;
import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskFragment;
import com.raltalor.purple.android.kiosk.purple.purchases.IssuePurchaseFragment;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the screen: the kiosk's search fragment, injected by the app's kiosk graph, asks the
 * server's search API and shows its empty result text when nothing matches. In the started kiosk,
 * a tapped page hit of an issue that is not installed offers it in IssueUnavailableDialogFragment:
 * Download starts a free issue's download, Purchase opens a paid issue's purchase screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KioskSearchFragmentTest {

    /**
     * Started once for all tests in the class, since every test queries the same server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    /** Shows the search for [phrase] in an activity of the app and waits until it has loaded. */
    private static View search(String phrase) throws InterruptedException {
        // A bare AppCompatActivity is enough here; this fragment is built through its companion
        // factory, not inside the kiosk.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, KioskSearchFragment.Companion.newInstance(phrase)).commitNow();
        View view = activity.findViewById(android.R.id.content);
        // Polls up to 200 rounds of 50 ms (about 10 s) until progress_search is GONE, idling the
        // main looper each round so posted results reach the view. On timeout it returns anyway,
        // and the assertions then fail.
        for (int i = 0; i < 200 && view.findViewById(R.id.progress_search).getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    @Test
    public void aSearchWithNoHitsShowsTheEmptyResult() throws Exception {
        View view = search("no such words anywhere");

        // No rows in the results list means the server found no hits for the phrase.
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.recycler_search_results)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.txt_empty_search_result_view).getVisibility());
        // A hidden retry container rules out the error state, which would also show no rows.
        assertEquals(View.GONE, view.findViewById(R.id.container_retry).getVisibility());
    }

    @Test
    public void aSearchLeftWhileLoadingShowsItsResultWhenTheUserComesBack() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, KioskSearchFragment.Companion.newInstance("no such words anywhere")).commitNow();
        // Another screen replaces the search before its result arrives, and the user goes back.
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        // Going back recreates the search fragment's view, which must then show the result that
        // arrived while it was away.
        fragments.popBackStackImmediate();
        View view = activity.findViewById(android.R.id.content);
        // Same bounded polling as in search(), applied to the recreated view.
        for (int i = 0; i < 200 && view.findViewById(R.id.progress_search).getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.GONE, view.findViewById(R.id.progress_search).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.txt_empty_search_result_view).getVisibility());
    }

    /** Taps the first page hit of the search for [phrase] in the started kiosk and returns the button its dialog offers. */
    private static Button tapPageHit(PurpleKioskActivity activity, String phrase) throws InterruptedException {
        KioskSearchFragment search = KioskSearchFragment.Companion.newInstance(phrase);
        ((ActionBarHost) activity).addFragment(search);
        await("hits", () -> search.getView() != null
                && ((RecyclerView) search.requireView().findViewById(R.id.recycler_search_results)).getAdapter().getItemCount() > 0);
        RecyclerView results = search.requireView().findViewById(R.id.recycler_search_results);
        // An explicit 1024x1024 measure and layout makes the RecyclerView bind view holders;
        // without it, findViewHolderForAdapterPosition returns null.
        results.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1024, 1024);
        // Scans from the top for the first row whose view type is 1, which this test treats as a
        // page hit.
        int page = 0;
        while (results.getAdapter().getItemViewType(page) != 1) {
            page++;
        }
        results.findViewHolderForAdapterPosition(page).itemView.performClick();
        await("dialog", () -> search.getChildFragmentManager().findFragmentByTag(IssueUnavailableDialogFragment.TAG) != null);
        DialogFragment dialog = (DialogFragment) search.getChildFragmentManager().findFragmentByTag(IssueUnavailableDialogFragment.TAG);
        // The positive button's label tells which offer the dialog makes, Download or Purchase,
        // and clicking it performs that offer.
        return ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void aHitInAnIssueNotInstalledDownloadsItOrOpensItsPurchaseScreen() throws Exception {
        PurpleKioskActivity activity = AppLaunchTest.startKiosk();
        PurpleKioskFragment kiosk = (PurpleKioskFragment) activity.getSupportFragmentManager().findFragmentByTag("kioskFragment");
        // Loads issue weekly-2 from the server through the kiosk's issue API and waits for it
        // before the searches run.
        kiosk.getKioskContext().getIssueApi().loadRemoteIssueByAlias("weekly-2").blockingGet();

        // The hit for "weekly 1" is expected to offer Download, since that issue is free.
        Button download = tapPageHit(activity, "weekly 1");
        assertEquals(activity.getString(StringResources.download), download.getText().toString());
        download.performClick();
        // The download has started once the content manager holds a package for "weekly/weekly-1".
        await("download started", () -> AndroidContentManager.getOrCreate(activity.getApplication()).getPackage("weekly/weekly-1") != null);

        // The hit for "weekly 2" is expected to offer Purchase, since that issue is paid.
        Button purchase = tapPageHit(activity, "weekly 2");
        assertEquals(activity.getString(StringResources.purchase), purchase.getText().toString());
        purchase.performClick();
        // The purchase screen is opened as an IssuePurchaseFragment among the kiosk fragment's
        // children.
        await("purchase screen", () -> kiosk.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof IssuePurchaseFragment));
    }
}
