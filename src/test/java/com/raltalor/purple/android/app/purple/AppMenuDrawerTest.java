/*
 * Starts the kiosk with its onboarding closed and drives the app-menu drawer through its action
 * URLs, reading its state after open lets the slide animation finish. It then writes a menu config
 * into the app's resources folder and resets the menu controller so the drawer is rebuilt from it.
 * Finally it checks the rows and uses the search field.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import java.time.Duration;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.search.KioskSearchFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app-menu drawer of the started kiosk opens, closes and toggles by action URL and lists the menu config's entries; its search row opens the kiosk search. */
@RunWith(RobolectricTestRunner.class)
public class AppMenuDrawerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    @Test
    public void menuActionUrlsOpenCloseAndToggleTheDrawer() throws Exception {
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();
        // The drawer starts closed.
        assertFalse(open(kiosk));

        assertTrue(kiosk.actionUrlManager.handleActionUrl("purple://app/menu/open"));
        assertTrue(open(kiosk));
        // At start the default menu config gives the drawer's rows.
        ArrayList<View> rows = new ArrayList<>();
        // Text matching here is a case-insensitive containment test, so exactly one view may
        // contain "Bookmarks".
        kiosk.drawerLayout.findViewsWithText(rows, "Bookmarks", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
        assertTrue(kiosk.actionUrlManager.handleActionUrl("purple://app/menu/close"));
        assertFalse(open(kiosk));
        assertTrue(kiosk.actionUrlManager.handleActionUrl("purple://app/menu/toggle"));
        assertTrue(open(kiosk));
        // Toggling twice returns the drawer to closed.
        assertTrue(kiosk.actionUrlManager.handleActionUrl("purple://app/menu/toggle"));
        assertFalse(open(kiosk));

        // A downloaded menu config (app_menu.xml in the app's resources) replaces the default's rows.
        File config = new File(kiosk.getFilesDir(), "resources/default/app_menu.xml");
        // The resources folder may not exist yet on a fresh start, so it is created.
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("<menu><navigation type=\"app_menu\"><node targetUrl=\"purple://app/info/open\">"
                + "<title lang=\"en\">About this app</title></node></navigation></menu>").getBytes(StandardCharsets.UTF_8));
        // Makes the controller drop its menu so the next open reads the written file.
        kiosk.menuController.reset();
        assertTrue(kiosk.actionUrlManager.handleActionUrl("purple://app/menu/open"));
        // Only run for its animation frames; the result is not checked here.
        open(kiosk);
        rows.clear();
        kiosk.drawerLayout.findViewsWithText(rows, "About this app", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
        // rows is not cleared, so a size that is still 1 means no "Bookmarks" row exists any more.
        kiosk.drawerLayout.findViewsWithText(rows, "Bookmarks", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());

        // The search row opens the kiosk search with its phrase.
        EditText search = findSearchRow(kiosk.drawerLayout);
        search.setText("purple");
        // Simulates the keyboard's search key on the field.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment kioskFragment = kiosk.getSupportFragmentManager().findFragmentByTag("kioskFragment");
        // The search screen is one of the kiosk fragment's child fragments.
        assertTrue(kioskFragment.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof KioskSearchFragment));
    }

    private static EditText findSearchRow(View view) {
        // Depth-first: the view itself, then each child in order; null when no EditText is found.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findSearchRow(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean open(PurpleKioskActivity kiosk) {
        // The drawer slides in and out; nothing draws here, so each frame's computeScroll is called.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            kiosk.drawerLayout.computeScroll();
        }
        return kiosk.drawerLayout.isDrawerOpen(Gravity.START);
    }
}
