/*
 * With the kiosk started and its onboarding closed, sends the feedback mail action URL and unwraps
 * the chooser to check the e-mail intent's type, recipient, subject and body. It then opens the
 * info screen and waits until its notice list shows a licence row.
 */
package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.raltalor.purple.android.app.purple.about.AppInfoActivity;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feedback mail action URL gives an e-mail intent with the filled templates; the info URL opens AppInfoActivity, which lists the licences. */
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
        // The chooser carries the mail intent itself as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"feedback@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Compared after trimming, so surrounding whitespace does not count.
        assertEquals("Purple feedback (Android)", mail.getStringExtra(Intent.EXTRA_SUBJECT).trim());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Robolectric reports "robolectric" as the device manufacturer, and no "{{" left means
        // every placeholder was filled. The text is also the failure message, so a failure shows
        // the body.
        assertTrue(text, text.contains("Manufacturer: robolectric") && !text.contains("{{"));

        assertTrue(kiosk.actionUrlManager.handleActionUrl("purple://app/info/open"));
        Intent info = AppLaunchTest.next(kiosk);
        assertEquals(AppInfoActivity.class.getName(), info.getComponent().getClassName());
        // Built directly from the intent the kiosk started.
        AppInfoActivity appInfo = Robolectric.buildActivity(AppInfoActivity.class, info).setup().get();
        // The notices are read off the main thread; the looper runs until they reach the list.
        RecyclerView notices = appInfo.findViewById(ViewIds.recycler_notices);
        // Polls up to 100 times, 20 ms apart, because the notices are loaded off the main thread.
        for (int i = 0; i < 100 && notices.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A tall list lays out every row, each showing its licence's name.
        notices.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        notices.layout(0, 0, 1000, 20000);
        ArrayList<View> rows = new ArrayList<>();
        notices.findViewsWithText(rows, "Retrofit", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text containing the phrase in any case, so an exact comparison
        // picks the row whose text is just the name.
        assertTrue(rows.stream().anyMatch(row -> "Retrofit".equals(((TextView) row).getText().toString())));
    }
}
