/*
 * Starts the kiosk against the local server and polls up to 400 times, 50 ms apart, about twenty
 * seconds. It stops once three things are true: a PromoStorytellingFragment exists anywhere in the
 * fragment tree, the promo container is visible, and the promo title text has been drawn. It then
 * checks the content the fragment shows and that both the tile's view and the container are
 * visible. find walks the fragment managers depth first, and title reads the drawn text view by
 * its tag.
 */
package com.raltalor.purple.android.kiosk.purple.promo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.storytellingengine.android.widget.text.StorytellingTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app's start: the kiosk sync brings the server's promo (kiosk.xml promoContent); the kiosk's promo
 * tile downloads its package from base_url/promo/{appId}/{bundleId}/{file}, shows the package's first page in a
 * PromoStorytellingFragment and tells the kiosk, which shows the tile.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoTileTest {

    /**
     * Returns the first PromoStorytellingFragment met depth first; only added fragments are
     * searched further, because asking an unattached fragment for its child manager throws.
     */
    private static PromoStorytellingFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            PromoStorytellingFragment found = fragment instanceof PromoStorytellingFragment ? (PromoStorytellingFragment) fragment
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The promo page's title text frame (promo1-title), as its view shows it. */
    private static String title(PurpleKioskActivity activity) {
        View title = activity.getWindow().getDecorView().findViewWithTag("promo1-title");
        // A missing view gives an empty string, which the loop treats as not yet shown; the cast
        // requires the tagged view to be a StorytellingTextView, and trim removes the text's
        // surrounding whitespace.
        return title == null ? "" : ((StorytellingTextView) title).getText().toString().trim();
    }

    @Test
    public void theKioskShowsTheServersPromo() throws Exception {
        // Started inside the test because the class has no BeforeClass hook.
        localserver.LocalServer.start();
        PurpleKioskActivity activity = AppLaunchTest.startKiosk();

        PromoStorytellingFragment shown = null;
        // The loop also ends after 400 rounds even if one of the conditions never holds; shown may
        // then still be null and the assertions below fail.
        for (int i = 0; i < 400 && (shown == null || activity.findViewById(ViewIds.container_promo).getVisibility() != View.VISIBLE
                || title(activity).isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // Searched again from the activity's manager each round, so a fragment added at any
            // depth since the previous round is found.
            shown = find(activity.getSupportFragmentManager());
        }

        // The first page of the promo package (its pages.xml), shown by the promo tile, which the kiosk shows.
        assertEquals("page-1.xml", shown.getContent().getTargetUrl());
        // The title is read through getLocalizedValue from the content's titles, not from the
        // view.
        assertEquals("Winter offer", ContentBundleLoader.getLocalizedValue(shown.getContent().getTitles()));
        assertEquals("Winter offer: every issue of The Weekly", title(activity));
        // The promo fragment's parent is the tile, so this shows the tile's own view was made
        // visible.
        assertEquals(View.VISIBLE, shown.getParentFragment().getView().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.container_promo).getVisibility());
    }
}
