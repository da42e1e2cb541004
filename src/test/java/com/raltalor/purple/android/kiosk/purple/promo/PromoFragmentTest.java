/*
 * Builds a PromoFragment inside a KioskHost in a plain AppCompatActivity, with no kiosk activity
 * or server. It first checks the engine config from the promo's component. It then shows a
 * fragment made by the promo's storytelling factory in the promo container and checks that it
 * takes the same engine. Last, hideActions must reach the host through PromoListener. The nested
 * KioskHost adds two flags to ChannelFeedTest.KioskHost, so the same host both supplies the kiosk
 * component and records which callback the promo tile made.
 */
package com.raltalor.purple.android.kiosk.purple.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.h.util.FragmentTransactions;
import com.raltalor.purple.android.kiosk.purple.channel.ChannelFeedTest;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment;
import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.script.ForwardingPageScriptEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The kiosk's promo tile is a PromoFragment. Its promo component builds the storytelling engine for the promo
 * (non-interactive, text.css, the promo's web bridges) and shows the promo in a PromoStorytellingFragment; a promo
 * that cannot be loaded is reported to the kiosk screen that hosts the tile.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoFragmentTest {

    @Test
    public void thePromoShowsItsStorytellingWithThePromoEngine() {
        // A plain AppCompatActivity is enough because the host builds its kiosk component from the
        // application's kiosk module.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        KioskHost host = new KioskHost();
        // commitNow attaches the host and creates its view at once, so its component and CONTAINER
        // layout exist before the promo is added into them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        PromoFragment promo = PromoFragment.newInstance(new PromoPublication(1, 0, 1));
        // The promo goes into the host's child manager, which makes the host its parent fragment,
        // and the failure report below is expected to reach that parent.
        host.getChildFragmentManager().beginTransaction().add(KioskHost.CONTAINER, promo).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        EngineConfig engine = promo.getComponent().getStorytellingEngine();
        assertFalse(engine.isInteractive());
        assertEquals("text.css", engine.getStyleSheetName());
        assertTrue(engine.getScriptEngine() instanceof ForwardingPageScriptEngine);
        // The key set in the message shows the registered bridge names on failure; containsAll
        // still passes if there are other bridges too.
        assertTrue(engine.getJavascriptInterfaces().keySet().toString(),
                engine.getJavascriptInterfaces().keySet().containsAll(java.util.Arrays.asList("_app", "_content", "_store", "_purple")));

        // The promo's bundle is shown as onBundleLoaded shows it: the promo factory's fragment in the promo container.
        Content content = new Content();
        // Only an id and a target url are set, which is all the factory's arguments are given
        // here.
        content.setId("promo");
        content.setTargetUrl("promo.xml");
        // The factory is reached through the promo's field directly, so this is the same factory
        // the promo itself would use.
        StorytellingFragment storytelling = promo.storytellingFactory.createStorytellingFragment(
                new StorytellingFragment.StorytellingArguments().withContent(content));
        assertTrue(storytelling instanceof PromoStorytellingFragment);
        FragmentTransactions.replaceFragment(promo.getChildFragmentManager(), ViewIds.container_promo_storytelling, storytelling, false);
        // The idle runs the replace transaction, so isAdded is true for a fragment that was
        // attached.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(storytelling.isAdded());
        // The storytelling fragment takes its engine from the promo tile's component.
        EngineConfig shown = ((PromoStorytellingFragment) storytelling).getEngineConfigTemplate();
        // Read from the added fragment, so the values show that it copied the promo component's
        // engine: non-interactive with the same style sheet.
        assertFalse(shown.isInteractive());
        assertEquals("text.css", shown.getStyleSheetName());

        // A promo that cannot be shown is reported to the kiosk screen hosting the tile.
        promo.hideActions();
        // hideActions must call onPromoFailed on the host and not onPromoLoaded.
        assertTrue(host.failed);
        assertFalse(host.loaded);
    }

    /** Hosts the promo tile as the kiosk's issue list does, with the kiosk component that KioskIssuePreviewActivity builds. */
    public static class KioskHost extends ChannelFeedTest.KioskHost implements PromoFragment.PromoListener {

        /**
         * Both flags start false; only the matching callback sets one, and nothing clears them
         * again.
         */
        boolean loaded;
        boolean failed;

        @Override
        public void onPromoLoaded() {
            loaded = true;
        }

        @Override
        public void onPromoFailed() {
            failed = true;
        }
    }
}
