/*
 * Two Robolectric tests of the kiosk's subscription screens against the local server, each
 * starting the kiosk through AppLaunchTest. The first handles the action URL and waits for the
 * native list to show the server's one subscription. The second saves and restores the web
 * subscriptions screen, then checks that its spinner clears once the page is loaded.
 */
package com.raltalor.purple.android.kiosk.purple.subscriptions;

import static com.raltalor.purple.android.app.purple.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.PurpleApplication;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On screen: pkapp:action/openSubscriptions, mapped to purple://kiosk/subscriptions/open, opens the
 * subscriptions screen in the kiosk, and it lists the subscription of the server's kiosk.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageSubscriptionsScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    @Test
    public void theActionUrlOpensTheScreenWithTheServersSubscriptions() throws Exception {
        PurpleKioskActivity activity = AppLaunchTest.startKiosk();
        shadowOf(Looper.getMainLooper()).idle();
        // The kiosk fragment is looked up by its tag, "kioskFragment"; the subscriptions screen
        // opens as its child fragment.
        PurpleKioskFragment kiosk = (PurpleKioskFragment) activity.getSupportFragmentManager().findFragmentByTag("kioskFragment");
        // Blocks until the remote issue weekly-2 is loaded, before the action URL is handled.
        kiosk.getKioskContext().getIssueApi().loadRemoteIssueByAlias("weekly-2").blockingGet();

        // handleActionUrl returns true when it has handled the URL.
        assertTrue(((PurpleApplication) activity.getApplication()).getKioskModule().getActionUrlManager().handleActionUrl("pkapp:action/openSubscriptions"));
        ViewGroup rows = null;
        // Up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 s, until the
        // container exists and has a row. If it never appears, rows stays null and the asserts
        // below throw.
        for (int i = 0; i < 200 && (rows == null || rows.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            rows = activity.findViewById(ViewIds.container_subscriptions);
        }

        assertTrue(kiosk.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ManageSubscriptionsFragment));
        assertEquals(1, rows.getChildCount());
        assertEquals("The Weekly for a month", ((TextView) rows.getChildAt(0).findViewById(ViewIds.txt_subscription_title)).getText().toString());
    }

    @Test
    public void theWebScreenBackWithItsSavedPageHidesItsSpinnerOnceTheUrlIsLoaded() throws Exception {
        PurpleKioskActivity activity = AppLaunchTest.startKiosk();
        FragmentManager fragments = activity.getSupportFragmentManager().findFragmentByTag("kioskFragment").getChildFragmentManager();
        KioskSubscriptionsWebFragment shown = KioskSubscriptionsWebFragment.newFragment();
        // commitNow adds the fragment at once, so its view can be read on the next line.
        fragments.beginTransaction().replace(ViewIds.container_fragment, shown).commitNow();
        WebView page = shown.getView().findViewById(ViewIds.webview);
        // Waits until the web view has a URL, taken as the loaded page that is saved below.
        await("subscriptions page loaded", () -> page.getUrl() != null);
        String url = page.getUrl();
        // A device's web view keeps the loaded page in its history, which its saved state holds.
        shadowOf(page).pushEntryToHistory(url);

        // The screen comes back in a new process from its saved state: its web view restores the page.
        Fragment.SavedState saved = fragments.saveFragmentInstanceState(shown);
        KioskSubscriptionsWebFragment restored = KioskSubscriptionsWebFragment.newFragment();
        // The saved state must be set before the fragment is added; afterwards Android rejects it.
        restored.setInitialSavedState(saved);
        fragments.beginTransaction().replace(ViewIds.container_fragment, restored).commitNow();
        View spinner = restored.getView().findViewById(ViewIds.container_progress);
        // Waits until the spinner container is hidden or gone, not until it is visible.
        await("spinner hidden once the url is loaded", () -> spinner.getVisibility() != View.VISIBLE);
        assertEquals(url, ((WebView) restored.getView().findViewById(ViewIds.webview)).getUrl());
    }
}
