/*
 * Seeds the content manager with one incomplete package that has a single bundle, marks it as
 * downloading, then creates DownloadService under Robolectric and polls the shadow notification
 * manager until a notification appears under id 20. The manager has to be initialised before its
 * active storage is read, and the download state is set before the service is created, so the
 * service finds a downloading package from its first moment. The notification must carry the
 * package's name as its title and exactly one action backed by a pending intent.
 */
package com.raltalor.purple.android.content.manager.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.content.PackageInstallState;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.database.PackageBundle;
import com.raltalor.purple.android.content.manager.database.Storage;

import java.util.Collections;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * While a package downloads, DownloadService shows its notification with a stop action.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void showsTheDownloadNotificationWithAStopAction() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AndroidContentManager manager = AndroidContentManager.getOrCreate(application);
        // blockingAwait holds the test thread until initialisation finishes; without it the
        // storage lookup below could run against an uninitialised manager.
        manager.createInitCompletable().blockingAwait();
        Storage storage = manager.getActiveStorage().blockingGet();
        ContentPackage contentPackage = new ContentPackage("pub/issue9", 1, "Issue 9", storage.getId(), PackageInstallState.INCOMPLETE);
        // replacePackages is a Kotlin suspend function, so Java has to pass a Continuation; this
        // one runs on EmptyCoroutineContext and ignores the result. The bundle names the same
        // package id and version ("pub/issue9", 1) as the ContentPackage it is mapped to.
        manager.replacePackages(storage, Collections.singletonMap(contentPackage,
                Collections.singletonList(new PackageBundle("b9", "b9.pkar", 10, "pub/issue9", 1))), new Continuation<Unit>() {
                    @Override
                    public CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    @Override
                    public void resumeWith(Object result) {
                    }
                });
        manager.getPackageStore().setDownloadState(contentPackage, DownloadState.DOWNLOADING);

        Robolectric.buildService(DownloadService.class).create();

        ShadowNotificationManager notifications = Shadows.shadowOf(
                (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification notification = null;
        // Polls for at most 10000 ms in 100 ms steps, about a hundred rounds. Each round idles the
        // main looper so work the service posted there runs; if nothing is posted in time,
        // notification stays null and assertNotNull fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (notification == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            notification = notifications.getNotification(20);
        }
        assertNotNull("no download notification", notification);
        // "Issue 9" is the name given to the ContentPackage above, so the title comes from the
        // package record.
        assertEquals("Issue 9", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(1, notification.actions.length);
        assertTrue(notification.actions[0].actionIntent != null);
    }
}
