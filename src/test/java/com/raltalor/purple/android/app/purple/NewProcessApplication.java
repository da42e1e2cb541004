package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.content.manager.AndroidContentManager;

import java.lang.reflect.Field;

/**
 * Test support (robolectric.properties names it): the app, started as a new process. AndroidContentManager is one
 * per process, kept in a static that would otherwise outlive the application of an earlier Robolectric test (its
 * storages, its downloads' states and the connectivity broadcasts they wait for).
 */
public class NewProcessApplication extends PurpleApplication {
    @Override
    public void onCreate() {
        try {
            Field instance = AndroidContentManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A device holds the network state as a sticky broadcast, which a receiver gets when it registers.
        sendStickyBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        super.onCreate();
    }
}
