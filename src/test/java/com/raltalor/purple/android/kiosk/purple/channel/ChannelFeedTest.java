/*
 * Runs the whole kiosk under Robolectric against the local server. The test launches the kiosk
 * activity and hands it the feed link. It then finds feed pages by searching the kiosk fragment's
 * nested child fragments, and reads every visible text in the window to see which publications
 * appear. It then replaces the catalog's kiosk with a new, empty one and pumps the main looper
 * again, to see the feed rebuild its single page. The static helpers idle, find and collectTexts
 * share no state. The nested KioskHost is a parent fragment that hands the kiosk component to the
 * children added into its container.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.Await;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.kiosk.KioskRouter;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.catalog.db.KioskCatalog;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.KioskNavigationModule;
import com.raltalor.purple.android.kiosk.purple.KioskNavigatorProvider;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The kiosk's channel feed (purple://kiosk/feed/open) pages through the channel publications of the local
 * server's kiosk and lists the articles of each; publications that are not channels stay out, and a kiosk without
 * channels gets the empty-channel page. KioskHost hosts kiosk screens with the kiosk component for other tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelFeedTest {

    /**
     * Runs once before any test of the class, so the kiosk's catalog sync and the feed link both
     * read from the same started server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Test
    public void theFeedListsTheArticlesOfTheServersChannels() throws Exception {
        // The started kiosk, whose catalog sync loads the server's kiosk, opens the feed for its link (kiosk_channels_enabled).
        PurpleKioskActivity activity = AppLaunchTest.startKiosk();
        // Looked up before the link is handled, so startKiosk must already have added the fragment
        // under this tag; the feed's pages land in its child fragments, which find searches.
        Fragment kioskFragment = activity.getSupportFragmentManager().findFragmentByTag("kioskFragment");
        assertTrue(AppLaunchTest.handle(activity, "purple://kiosk/feed/open"));

        // One page, the channel "The Monthly", whose list shows its issue as an article; "The Weekly" is no channel.
        Await.await("the channel's page", () -> find(kioskFragment, KioskChannelFragment.class));
        // Await only shows that the channel page fragment exists; its list may still be filling,
        // so the looper is drained further before any text is read.
        idle();
        List<String> texts = new ArrayList<>();
        // The scan starts at the decor view, so "Weekly 2" must be missing from every visible view
        // in the window, not only from the feed.
        collectTexts(activity.getWindow().getDecorView(), texts);
        // Passing texts.toString() as the message prints every collected text when an assertion
        // fails.
        assertTrue(texts.toString(), texts.contains("Monthly 1"));
        assertTrue(texts.toString(), texts.contains("Winter trips"));
        assertFalse(texts.toString(), texts.contains("Weekly 2"));

        // A kiosk without channels: the feed's one page is the empty-channel page.
        ChannelFeedFragment feed = (ChannelFeedFragment) kioskFragment.getChildFragmentManager().findFragmentById(R.id.container_fragment);
        ((KioskCatalog) feed.publicationRepository).updateKiosk(new Kiosk());
        // The feed is taken from the kiosk fragment's container and its repository is cast to
        // KioskCatalog, so updating that catalog with a fresh Kiosk must reach the feed; there is
        // no await here, so idle's fixed rounds must be enough for the swap to happen.
        idle();
        assertTrue(find(kioskFragment, EmptyChannelFragment.class));
        // Together with the check above, this shows the channel page was replaced rather than
        // joined by the empty page.
        assertFalse(find(kioskFragment, KioskChannelFragment.class));
    }

    /** Hosts kiosk screens with the kiosk component, built as KioskIssuePreviewActivity builds it. */
    public static class KioskHost extends Fragment implements KioskNavigatorProvider {

        /**
         * Id of the host's FrameLayout, so children can be added into it by this known container
         * id, as PromoFragmentTest does.
         */
        public static final int CONTAINER = 0x7f0affff;

        /**
         * Built in onAttach, so it is null until the host is attached; getNavigator always returns
         * this same instance.
         */
        private KioskComponent component;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The casts require the application to implement KioskRouter and its kiosk module to
            // be a PurpleKioskContext; anything else throws ClassCastException on attach.
            PurpleKioskContext kioskContext = (PurpleKioskContext) ((KioskRouter) requireActivity().getApplication()).getKioskModule();
            // The navigation module gets the host's child fragment manager rather than the
            // activity's.
            component = kioskContext.getKioskScope().kioskComponentBuilder().activity(requireActivity())
                    .navigationModule(new KioskNavigationModule(requireActivity(), getChildFragmentManager())).build();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(inflater.getContext());
            // The id must be set on the layout, or add(CONTAINER, fragment) on the child manager
            // finds no container view.
            layout.setId(CONTAINER);
            return layout;
        }

        @Override
        public KioskComponent getNavigator() {
            return component;
        }
    }

    /**
     * Forty rounds of draining the main looper, each followed by a 50 ms sleep, about two seconds
     * in all, so results posted from background threads reach the main thread and run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first search that returns true as soon as a fragment of the type is found at any
     * depth, and false when the tree has none; each non-matching child's own children are searched
     * before its next sibling.
     */
    private static boolean find(Fragment parent, Class<? extends Fragment> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child) || find(child, type)) {
                return true;
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible view hides its whole subtree, so returning here also skips its children and
        // keeps texts of hidden pages out of the list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the list holds only words that are actually shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Recurses into every child whatever its type; only visibility and TextView content
            // decide what is collected.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
