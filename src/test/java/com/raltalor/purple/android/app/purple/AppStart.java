package com.raltalor.purple.android.app.purple;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.onboarding.OnboardingFragment;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start command (not a test: the name does not end in Test, so the normal test run skips
 * it). Under Robolectric it starts the manifest's application, launches RoutingActivity, with the
 * optional deep link of -Dlink=... as intent data, lets the main looper run, follows the activities
 * that get started (Splash, then the kiosk) and prints the activity, its fragments and the texts
 * on screen, a shown dialog's too:
 *
 * <pre>mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dlink=purple://kiosk/open]</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Loaded by name through Class.forName; an unknown name throws ClassNotFoundException.
     */
    private static final String ROUTING_ACTIVITY = "com.raltalor.purple.android.app.purple.RoutingActivity";

    /** How long the start may take, background work included. */
    private static final long TIMEOUT_MILLIS = Long.getLong("startTimeoutMillis", 30_000L);

    /** How long the screen must stay unchanged before it counts as settled. */
    private static final long SETTLE_MILLIS = 2_000L;

    /** The app's APIs at base_url answer from the local server's data files. */
    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName());
        // The web views (e.g. the first start's onboarding) bind the background audio service; on a device it answers with its binder, Robolectric needs to be handed it.
        shadowOf(application).setComponentNameAndServiceForBindService(new android.content.ComponentName(application, com.raltalor.purple.android.app.audio.DefaultBackgroundAudioService.class),
                Robolectric.buildService(com.raltalor.purple.android.app.audio.DefaultBackgroundAudioService.class).create().get().onBind(null));

        Intent intent = new Intent(application, Class.forName(ROUTING_ACTIVITY));
        String link = System.getProperty("link");
        // An empty -Dlink counts as none and gives a plain launcher start.
        if (link != null && !link.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
        } else {
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        Activity current = launch(intent);

        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        long lastChange = System.currentTimeMillis();
        String lastScreen = describe(current);
        boolean onboardingClosed = false;
        while (System.currentTimeMillis() < deadline) {
            // The looper's clock moves on with the real one, so delayed posts (the splash's
            // minimum display time) come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(application).getNextStartedActivity();
            // Only intents with a component can be built as activities; others, such as an
            // implicit VIEW, are ignored.
            if (next != null && next.getComponent() != null) {
                current = launch(next);
                lastChange = System.currentTimeMillis();
                // Skips the sleep so the new activity is polled at once.
                continue;
            }
            String screen = describe(current);
            if (!screen.equals(lastScreen)) {
                lastScreen = screen;
                lastChange = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastChange > SETTLE_MILLIS && !current.isFinishing()) {
                // Closed at most once; if the onboarding shows again after that, the loop just
                // stops.
                if (!onboardingClosed && screen.contains("fragment: " + OnboardingFragment.class.getName())) {
                    // No page script runs under Robolectric: the first start's onboarding is closed through its
                    // JavaScript bridge, as its page's close button does, and the kiosk behind it is printed next.
                    System.out.println(screen);
                    System.out.println("closing the onboarding as its page's close button does");
                    AppLaunchTest.closeOnboarding((PurpleKioskActivity) current);
                    onboardingClosed = true;
                    // Restarts the settle time so the kiosk behind the onboarding gets its own 2
                    // s.
                    lastChange = System.currentTimeMillis();
                    continue;
                }
                break;
            }
            Thread.sleep(50);
        }
        // The last screen seen, also when the deadline ran out before it settled.
        System.out.println(lastScreen);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("started: " + activityClass.getName() + (intent.getData() != null ? " data=" + intent.getData() : ""));
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        out.append("activity: ").append(activity.getClass().getName()).append(activity.isFinishing() ? " (finishing)" : "").append('\n');
        if (activity instanceof FragmentActivity) {
            describeFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "  ", out);
        }
        out.append("texts:\n");
        describeTexts(activity.getWindow().getDecorView(), "  ", out);
        // A dialog that no dialog fragment holds (e.g. the kiosk's issue-not-found alert).
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Skipped when a dialog fragment already printed dialog texts, so the same dialog is not
        // printed twice.
        if (dialog != null && dialog.isShowing() && out.indexOf("dialog texts:") < 0) {
            out.append("dialog texts:\n");
            describeTexts(dialog.getWindow().getDecorView(), "  ", out);
        }
        return out.toString();
    }

    private static void describeFragments(List<Fragment> fragments, String indent, StringBuilder out) {
        for (Fragment fragment : fragments) {
            out.append(indent).append("fragment: ").append(fragment.getClass().getName());
            if (fragment.getTag() != null) {
                out.append(" [").append(fragment.getTag()).append(']');
            }
            out.append('\n');
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                    out.append(indent).append("  dialog texts:\n");
                    describeTexts(dialog.getWindow().getDecorView(), indent + "    ", out);
                }
            }
            // Only added fragments are asked for their child manager; an unattached fragment
            // throws on getChildFragmentManager.
            if (fragment.isAdded()) {
                describeFragments(fragment.getChildFragmentManager().getFragments(), indent + "  ", out);
            }
        }
    }

    private static void describeTexts(View view, String indent, StringBuilder out) {
        // Invisible and gone views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(indent).append('"').append(text).append("\"\n");
            }
        }
        if (view instanceof android.webkit.WebView && ((android.webkit.WebView) view).getUrl() != null) {
            out.append(indent).append("web page: ").append(((android.webkit.WebView) view).getUrl()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describeTexts(group.getChildAt(i), indent, out);
            }
        }
    }
}
