/*
 * Launch tests plus static helpers that the other app tests reuse to drive a real start on
 * Robolectric. route sends an intent through RoutingActivity and returns what it started, and next
 * idles the looper until an activity starts another one. startApp chains route, the splash and the
 * kiosk, and startKiosk adds closeOnboarding. The local server must be running first, since the
 * splash downloads from it; find and handle reach into the started kiosk's fragments and action
 * URL manager.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.raltalor.purple.android.app.audio.DefaultBackgroundAudioService;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.onboarding.JavascriptOnboardingBridge;
import com.raltalor.purple.android.app.purple.onboarding.OnboardingFragment;
import com.raltalor.purple.android.app.purple.settings.SettingsActivity;
import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskFragment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher goes through the splash to the kiosk; a deep link is normalised and routed. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    /**
     * Started once for the class before any test, because the splash fetches from the base URL it
     * serves.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    @Test
    public void aLaunchReachesTheKioskThroughTheSplash() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PurpleApplication);
        // A launcher start is forwarded to the splash first.
        Intent splash = route(new Intent(Intent.ACTION_MAIN));
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        // next keeps the looper and real time running until the splash has finished its start work
        // and launched the kiosk.
        Intent kiosk = next(Robolectric.buildActivity(SplashActivity.class, splash).setup().get());
        assertEquals(PurpleKioskActivity.class.getName(), kiosk.getComponent().getClassName());
        // The app status dates the server's resources (stubs/server/resources) newer: the start downloaded and unpacked them.
        Application app = RuntimeEnvironment.getApplication();
        // The bytes served now must equal the saved archive, which shows the download was complete
        // and stored as resources.zip.
        try (InputStream served = new URL(app.getString(R.string.base_url) + "res/resources.zip").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(app.getFilesDir(), "resources.zip").toPath()));
        }
        assertTrue(new File(app.getFilesDir(), "resources/default/email_feedback_config.json").isFile());
        FragmentActivity kioskActivity = Robolectric.buildActivity(PurpleKioskActivity.class, kiosk).setup().get();
        // Lets the kiosk's fragment transactions run so that the tagged fragment exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kioskActivity.getSupportFragmentManager().findFragmentByTag("kioskFragment") instanceof PurpleKioskFragment);
    }

    @Test
    public void aSplashLeftAndReturnedToStillOpensTheKiosk() throws Exception {
        Intent splash = route(new Intent(Intent.ACTION_MAIN));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // The user leaves the splash screen before it is done and comes back to it.
        controller.pause().stop().restart().start().resume();
        assertEquals(PurpleKioskActivity.class.getName(), next(controller.get()).getComponent().getClassName());
    }

    @Test
    public void aLegacyDeepLinkIsNormalisedAndOpensTheSettings() throws Exception {
        // The legacy "pkapp://action" form becomes "pkapp:action"; the action URL manager maps it.
        Intent splash = route(new Intent(Intent.ACTION_VIEW, Uri.parse("pkapp://action/openSettings")));
        // The router rewrites the data before passing it to the splash.
        assertEquals("pkapp:action/openSettings", splash.getDataString());

        Intent kiosk = next(Robolectric.buildActivity(SplashActivity.class, splash).setup().get());
        assertEquals("pkapp:action/openSettings", kiosk.getDataString());
        // The first start's onboarding holds the link back until it is closed.
        Intent settings = next(closeOnboarding(Robolectric.buildActivity(PurpleKioskActivity.class, kiosk).setup().get()));
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
    }

    /** The app's first start up to the kiosk, which shows the onboarding first. */
    public static PurpleKioskActivity startApp() throws InterruptedException {
        Intent splash = route(new Intent(Intent.ACTION_MAIN));
        Intent kiosk = next(Robolectric.buildActivity(SplashActivity.class, splash).setup().get());
        PurpleKioskActivity activity = Robolectric.buildActivity(PurpleKioskActivity.class, kiosk).setup().get();
        // Runs the kiosk's queued start work; on a first start the onboarding is still showing
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The app's start up to the kiosk, its onboarding closed as its page does, for the tests of what the kiosk activity does. */
    public static PurpleKioskActivity startKiosk() throws InterruptedException {
        return closeOnboarding(startApp());
    }

    static PurpleKioskActivity closeOnboarding(PurpleKioskActivity activity) {
        // Idles first so the kiosk fragment's child fragment is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("kioskFragment").getChildFragmentManager().findFragmentById(R.id.container_fragment);
        // Anything else in the container is left alone, and the activity is returned unchanged.
        if (shown instanceof OnboardingFragment) {
            ((JavascriptOnboardingBridge) shadowOf((WebView) shown.getView().findViewById(R.id.webview)).getJavascriptInterface("_onboarding")).closeOnboarding(false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Hands an action URL to the started app, as its screens do. */
    public static boolean handle(PurpleKioskActivity kiosk, String actionUrl) {
        // Uses the one-argument handleActionUrl of the kiosk's own manager, so the URL goes
        // through the same handlers as on the screens.
        return kiosk.actionUrlManager.handleActionUrl(actionUrl);
    }

    public static Intent route(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // The web views bind the background audio service; on a device it answers with its binder, Robolectric needs to be handed it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DefaultBackgroundAudioService.class),
                Robolectric.buildService(DefaultBackgroundAudioService.class).create().get().onBind(null));
        // setClass overrides any component on the passed intent, which is changed in place.
        Robolectric.buildActivity(RoutingActivity.class, intent.setClass(app, RoutingActivity.class)).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The first fragment of the type among the fragments and their child fragments. */
    public static <T extends Fragment> T find(FragmentManager fragments, Class<T> type) {
        for (Fragment fragment : fragments.getFragments()) {
            // Depth-first: a fragment is checked before its children, and an earlier sibling's
            // subtree before later siblings; the result is null when nothing matches.
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the looper (its clock with the real one) until the activity starts the next one. */
    public static Intent next(Activity activity) throws InterruptedException {
        // At most 20 seconds of real time, so background work such as downloads has time to
        // finish.
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            // Each round advances the looper 50 ms, running delayed tasks that are due, then
            // sleeps 20 ms of real time to let other threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started from " + activity);
    }
}
