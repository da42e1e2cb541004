package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;

import java.time.Duration;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J27: the app-menu drawer of the started kiosk opens, closes and toggles by action URL. */
@RunWith(RobolectricTestRunner.class)
public class AppMenuDrawerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    @Test
    public void menuActionUrlsOpenCloseAndToggleTheDrawer() throws Exception {
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();
        assertFalse(open(kiosk));

        assertTrue(kiosk.actionUrlManager.handleActionUrl("purple://app/menu/open"));
        assertTrue(open(kiosk));
        assertTrue(kiosk.actionUrlManager.handleActionUrl("purple://app/menu/close"));
        assertFalse(open(kiosk));
        assertTrue(kiosk.actionUrlManager.handleActionUrl("purple://app/menu/toggle"));
        assertTrue(open(kiosk));
        assertTrue(kiosk.actionUrlManager.handleActionUrl("purple://app/menu/toggle"));
        assertFalse(open(kiosk));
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
