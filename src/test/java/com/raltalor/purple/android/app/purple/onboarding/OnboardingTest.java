/*
 * The app is started through AppLaunchTest, and the fragment in the kiosk fragment's child
 * container is inspected. The onboarding WebView must have loaded the local server's page. The
 * test then calls the registered JavaScript interface object directly, as the page's close button
 * would. A second start must land on the kiosk, so the close is remembered between starts, and the
 * onboarding action URL then brings the page back. The main looper is idled after each action so
 * that queued fragment transactions have run before anything is checked.
 */
package com.raltalor.purple.android.app.purple.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HTML onboarding shows on the first start and closes through its JavaScript bridge; the next start goes to the kiosk. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    @Test
    public void onboardingShowsOnFirstStartAndClosesThroughItsBridge() throws Exception {
        Fragment shown = containerOf(AppLaunchTest.startApp());
        assertTrue(shown instanceof OnboardingFragment);
        WebView page = shown.getView().findViewById(R.id.webview);
        // The page is served by the local server on port 8765, not from the app's assets.
        assertEquals("http://127.0.0.1:8765/onboarding/index.html", shadowOf(page).getLastLoadedUrl());

        // The page's close button calls _onboarding.closeOnboarding(false): the kiosk replaces it.
        ((JavascriptOnboardingBridge) shadowOf(page).getJavascriptInterface("_onboarding")).closeOnboarding(false);
        // Closing only queues the fragment change; idling the looper applies it before isAdded is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isAdded());

        PurpleKioskActivity kiosk = AppLaunchTest.startApp();
        // The second start must not show onboarding, which is how the first close is shown to
        // persist.
        assertFalse(containerOf(kiosk) instanceof OnboardingFragment);
        // Its action URL opens it again.
        assertTrue(AppLaunchTest.handle(kiosk, "purple://app/onboarding/app_start/open"));
        // The route also queues its fragment change, so the looper is idled again before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(containerOf(kiosk) instanceof OnboardingFragment);
    }

    private static Fragment containerOf(PurpleKioskActivity kiosk) {
        // The lookup runs from the activity's fragment tagged "kioskFragment" to its child
        // manager's container_fragment slot. A missing tag makes the chain throw
        // NullPointerException.
        return kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment").getChildFragmentManager().findFragmentById(R.id.container_fragment);
    }
}
