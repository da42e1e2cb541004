package com.raltalor.purple.android.app.purple;

import android.app.Activity;
import android.os.Bundle;

import com.raltalor.purple.android.content.manager.AndroidContentManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Test support (robolectric.properties names it): the app, started as a new process. AndroidContentManager is one
 * per process, kept in a static that would otherwise outlive the application of an earlier Robolectric test (its
 * storages, its downloads' states and the connectivity broadcasts they wait for). The test's end ends the process:
 * the activities still open are destroyed, so the work their screens started (e.g. a storytelling page still loading)
 * is cancelled as the screens cancel it when they close, instead of reaching the next test's main looper.
 */
public class NewProcessApplication extends PurpleApplication {

    private final List<Activity> open = new ArrayList<>();

    @Override
    public void onCreate() {
        try {
            Field instance = AndroidContentManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                open.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                open.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // A device holds the network state as a sticky broadcast, which a receiver gets when it registers.
        sendStickyBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        super.onCreate();
    }

    /** Robolectric calls it at the test's end. */
    @Override
    public void onTerminate() {
        for (Activity activity : new ArrayList<>(open)) {
            ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
        }
        super.onTerminate();
    }
}
