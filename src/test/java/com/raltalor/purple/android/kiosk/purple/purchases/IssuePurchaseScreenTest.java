package com.raltalor.purple.android.kiosk.purple.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.PurpleApplication;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J13 on screen: purple://kiosk/issue/weekly-2/purchase opens IssuePurchaseFragment for the paid issue of the server's
 * kiosk; with the billing stand-in answering unpaid, the issue stays locked and the screen offers it for purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class IssuePurchaseScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    @Test
    public void theUnpaidIssueIsOfferedForPurchase() throws Exception {
        PurpleKioskActivity activity = AppLaunchTest.startKiosk();
        shadowOf(Looper.getMainLooper()).idle();
        PurpleKioskFragment kiosk = (PurpleKioskFragment) activity.getSupportFragmentManager().findFragmentByTag("kioskFragment");
        kiosk.getKioskContext().getIssueApi().loadRemoteIssueByAlias("weekly-2").blockingGet();

        assertTrue(((PurpleApplication) activity.getApplication()).getKioskModule().getActionUrlManager()
                .handleActionUrl("purple://kiosk/issue/weekly-2/purchase"));
        TextView control = null;
        for (int i = 0; i < 200 && (control == null || control.getText().length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            control = activity.findViewById(ViewIds.btn_issue_control);
        }

        assertTrue(kiosk.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof IssuePurchaseFragment));
        assertEquals("Weekly 2", ((TextView) activity.findViewById(ViewIds.txt_issue_title)).getText().toString());
        assertEquals(activity.getString(StringResources.purchase), control.getText().toString());
    }
}
