package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raltalor.purple.android.app.purple.about.AppInfoActivity;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J29: the feedback mail action URL gives an e-mail intent with the filled templates; the info URL opens AppInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndInfoTest {

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    @Test
    public void feedbackMailCarriesTheFilledTemplatesAndInfoOpensTheAppInfo() throws Exception {
        PurpleKioskActivity kiosk = AppLaunchTest.startKiosk();

        assertTrue(kiosk.actionUrlManager.handleActionUrl("purple://app/feedback/mail/open"));
        Intent chooser = AppLaunchTest.next(kiosk);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"feedback@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Purple feedback (Android)", mail.getStringExtra(Intent.EXTRA_SUBJECT).trim());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Manufacturer: robolectric") && !text.contains("{{"));

        assertTrue(kiosk.actionUrlManager.handleActionUrl("purple://app/info/open"));
        assertEquals(AppInfoActivity.class.getName(), AppLaunchTest.next(kiosk).getComponent().getClassName());
    }
}
