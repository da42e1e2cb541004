/*
 * One test builds an FCM RemoteMessage from a Bundle and hands it straight to a
 * Robolectric-created FcmIntentService. It then reads the posted notification from the shadow
 * NotificationManager, takes the intent saved in its PendingIntent without firing it, and routes
 * that intent. The other test passes a new token to the service. Registration completes off the
 * test thread, so that test polls the default shared preferences until the registered token
 * appears or a deadline passes.
 */
package com.raltalor.purple.android.app.purple.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.raltalor.purple.android.app.purple.AppLaunchTest;
import com.raltalor.purple.android.app.purple.RoutingActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message handed to FcmIntentService shows a notification whose deep link opens in the app; a new token is registered with the server. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.LocalServer.start();
    }

    @Test
    public void aPushMessageShowsANotificationWhoseDeepLinkOpens() throws Exception {
        AppLaunchTest.startKiosk();
        Bundle message = new Bundle();
        message.putString("from", "sender");
        message.putString("gcm.notification.title", "New issue");
        message.putString("gcm.notification.body", "The weekly is out");
        message.putString("deep_link", "purple://kiosk/issue/weekly-1/open");
        // RemoteMessage reads the title and body from the "gcm.notification." keys, while
        // deep_link travels as a plain data entry.
        Robolectric.buildService(FcmIntentService.class).create().get().onMessageReceived(new RemoteMessage(message));

        Application app = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification must be posted for the one message.
        assertEquals(1, shown.size());
        assertEquals("The weekly is out", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The shadow exposes the PendingIntent's saved intent, so it can be checked without
        // launching anything.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // The tap opens RoutingActivity, not the kiosk directly; routing decides the final target.
        assertEquals(RoutingActivity.class.getName(), open.getComponent().getClassName());

        Intent routed = AppLaunchTest.route(open);
        // Routing must pass the deep link on unchanged as the intent's data.
        assertEquals("purple://kiosk/issue/weekly-1/open", routed.getDataString());
    }

    @Test
    public void aNewTokenIsRegisteredWithTheServer() throws Exception {
        Robolectric.buildService(FcmIntentService.class).create().get().onNewToken("device-token-1");

        // The push manager keeps the token as registered once the server's push/register accepted it.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Polling every 50 ms for up to 10 seconds gives roughly 200 checks. If the deadline
        // passes, the assertion below fails with null.
        long deadline = System.currentTimeMillis() + 10_000;
        while (preferences.getString(PushManagerImpl.PREF_REGISTERED_PUSH_TOKEN, null) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("device-token-1", preferences.getString(PushManagerImpl.PREF_REGISTERED_PUSH_TOKEN, null));
    }
}
