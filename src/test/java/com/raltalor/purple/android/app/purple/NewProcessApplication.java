package com.raltalor.purple.android.app.purple;

import android.app.Activity;

import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.kiosk.purple.ActivityStackTracker;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Test support (robolectric.properties names it): the app, started as a new process. AndroidContentManager is one
 * per process, kept in a static that would otherwise outlive the application of an earlier Robolectric test (its
 * storages, its downloads' states and the connectivity broadcasts they wait for). The test's end ends the process:
 * the activities still open are destroyed, so the work their screens started (e.g. a storytelling page still loading)
 * is cancelled as the screens cancel it when they close, instead of reaching the next test's main looper.
 */
public class NewProcessApplication extends PurpleApplication {

    private final ActivityStackTracker open = new ActivityStackTracker();

    @Override
    public void onCreate() {
        try {
            // Cleared before super.onCreate, so the app's start creates a new content manager
            // instead of reusing the one an earlier test's application left in the static.
            Field instance = AndroidContentManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Registered before super.onCreate, so the tracker can follow the activities the start
        // opens.
        open.register(this);
        // A device holds the network state as a sticky broadcast, which a receiver gets when it registers.
        sendStickyBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Sent before super.onCreate, so receivers the start registers find it already there.
        super.onCreate();
    }

    /** Robolectric calls it at the test's end. */
    @Override
    public void onTerminate() {
        Activity top;
        // The isDestroyed check ends the loop if a destroyed activity is still reported on top,
        // which would otherwise spin forever.
        while ((top = open.getTopActivity()) != null && !top.isDestroyed()) {
            ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(top);
        }
        super.onTerminate();
    }
}
